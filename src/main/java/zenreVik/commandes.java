package zenreVik;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class commandes {

    /**
     * La base chargée : racine (défaut_Year) -> années -> formations -> étudiants.
     * null tant qu'elle n'est pas chargée
     */
    public static noeud nBase = null;

    static void erreur(String texte) {
        JPanel panel = new JPanel();
        // The text is read as HTML, so callers break lines with <br> and any < in a message counts
        // as markup.
        JLabel message = new JLabel("<html><p>" + texte + "</p></html>");
        panel.add(message);
        JOptionPane.showMessageDialog(null, panel, "Erreur", JOptionPane.ERROR_MESSAGE);
    }
}
