/*
 * Builds an XLSX workbook from the array given to the constructor and writes it to base.xlsx, with
 * one sheet per outer entry. Element 0 of an entry names the sheet, the elements between the first
 * and the last fill header row 0, and the last element, a String[][] of students, fills the rows
 * from 1 down. An I/O failure is shown through commandes.erreur and is not thrown.
 */
package zenreVik;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Écrit base.xlsx dans le dossier de lancement : une feuille par formation,
 * data[i][0] = nom de la formation, data[i][1..27] = noms de colonnes,
 * data[i][28] = String[][] des étudiants.
 */
public class CreateCalcWorkbook {

    static final String FICHIER = "base.xlsx";

    public CreateCalcWorkbook(Object[][] data) {
        try (XSSFWorkbook classeur = new XSSFWorkbook()) {
            for (Object[] formation : data) {
                // createSafeSheetName replaces characters that Excel forbids in sheet names and
                // shortens names that are too long, so any formation name can be used.
                Sheet feuille = classeur.createSheet(WorkbookUtil.createSafeSheetName((String) formation[0]));
                Row entete = feuille.createRow(0);
                // Headers shift one column to the left. For a 29-element entry, c runs from 1 to
                // 27 and writes columns 0 to 26, and the student array at the end is left out.
                for (int c = 1; c < formation.length - 1; c++) {
                    entete.createCell(c - 1).setCellValue((String) formation[c]);
                }
                String[][] etudiants = (String[][]) formation[formation.length - 1];
                for (int r = 0; r < etudiants.length; r++) {
                    Row ligne = feuille.createRow(r + 1);
                    for (int c = 0; c < etudiants[r].length; c++) {
                        // A null value creates no cell, so a reader gets null from getCell there
                        // rather than an empty string.
                        if (etudiants[r][c] != null) {
                            ligne.createCell(c).setCellValue(etudiants[r][c]);
                        }
                    }
                }
            }
            // The file is written only after every sheet has been built.
            try (OutputStream sortie = new FileOutputStream(FICHIER)) {
                classeur.write(sortie);
            }
        } catch (IOException e) {
            commandes.erreur("Le classeur " + FICHIER + " n'a pas pu être écrit :<br>" + e.getMessage());
        }
    }
}
