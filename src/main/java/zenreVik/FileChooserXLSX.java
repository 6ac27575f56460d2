/*
 * Shows a Swing open dialog that starts in the working directory and is filtered to one extension,
 * and returns the chosen file or null.
 */
package zenreVik;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooserXLSX {

    /**
     * Choix d'un classeur .xlsx ; null si l'utilisateur annule
     */
    public static File retourneFileXLSX() {
        return retourneFile("Classeur MS Excel (.xlsx)", "xlsx");
    }

    static File retourneFile(String description, String extension) {
        JFileChooser chooser = new JFileChooser(new File("."));
        chooser.setFileFilter(new FileNameExtensionFilter(description, extension));
        // Cancel, closing the dialog or an error all fall through to null, so callers must test
        // for it.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }
}
