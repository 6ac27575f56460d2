/*
 * Reads a workbook laid out like the export and copies its cells as attributes onto students that
 * already exist under the default year of commandes.nBase, then saves the base. Each row is
 * matched by the formation name in column 0 and the student code in column 1. Rows that match
 * nothing, including the header row, are skipped, so no node is ever added. A read error is shown,
 * and base.xml is then left unwritten.
 */
package zenreVik;

import java.io.File;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Mise à jour de la base depuis le classeur exporté (base.xlsx) :
 * chaque feuille, première ligne = clés, puis Formation et Individu_-_Code_Etudiant en tête de ligne.
 */
public class importAllBaseToExcel {

    public static void lecture(File f) {
        if (commandes.nBase == null) {
            commandes.nBase = recupeBases.recupeLaBase();
        }
        // If defaut_Year is unset, getChild(null) finds no child, and the method returns without
        // reading the file or saving.
        noeud nAnnee = commandes.nBase.getChild(commandes.nBase.getAttributes("defaut_Year"));
        if (nAnnee == null) {
            return;
        }
        // DataFormatter returns the text a cell displays. A numeric code cell 21900002 becomes
        // "21900002" and matches the node name, and a missing cell gives "".
        DataFormatter format = new DataFormatter();
        // The third argument opens the file read-only.
        try (Workbook classeur = WorkbookFactory.create(f, null, true)) {
            for (Sheet feuille : classeur) {
                Row entete = feuille.getRow(0);
                for (Row ligne : feuille) {
                    noeud nFormation = ligne.getRowNum() == 0 ? null : nAnnee.getChild(format.formatCellValue(ligne.getCell(0)));
                    noeud nStudent = nFormation == null ? null : nFormation.getChild(format.formatCellValue(ligne.getCell(1)));
                    if (nStudent == null) {
                        continue;
                    }
                    // Every header column is written, including the code column. A data row with
                    // no cell under a header sets that attribute to "".
                    for (Cell titre : entete) {
                        String cle = format.formatCellValue(titre);
                        // Formation is skipped because it is already given by the parent node, not
                        // stored on the student.
                        if (!cle.equals("Formation")) {
                            nStudent.setAttributes(cle, format.formatCellValue(ligne.getCell(titre.getColumnIndex())));
                        }
                    }
                }
            }
        } catch (IOException e) {
            commandes.erreur("Le classeur " + f.getName() + " n'a pas pu être lu :<br>" + e.getMessage());
            return;
        }
        // The base is saved once, after every sheet has been applied.
        recupeBases.sauvegardeLaBase();
    }
}
