/*
 * Checks that exportBaseToExcel.export, run after the sample CSV import, writes base.xlsx with one
 * sheet per formation in import order, a 27-column header of normalized names, and student rows in
 * which columns holding no value have no cell.
 */
package zenreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

class exportTest {

    @Test
    void exportEcritUneFeuilleParFormation() throws Exception {
        essai.baseImportee(essai.CSV);
        exportBaseToExcel.export();
        try (Workbook classeur = WorkbookFactory.create(new File("base.xlsx"))) {
            // essai.CSV has two formations, and L2 Économie comes second, so its sheet is at index
            // 1.
            assertEquals(2, classeur.getNumberOfSheets());
            assertEquals("L2 Économie", classeur.getSheetName(1));
            Sheet feuille = classeur.getSheet("L1 Droit");
            Row titres = feuille.getRow(0);
            // getLastCellNum is one past the last index, so 27 means the columns run from 0 to 26.
            assertEquals(27, titres.getLastCellNum());
            assertEquals("Formation", titres.getCell(0).getStringCellValue());
            assertEquals("Individu_-_Tel._portable", titres.getCell(5).getStringCellValue());
            assertEquals("Periode_2", titres.getCell(26).getStringCellValue());
            // Row 0 is the header, so row 2 is the second L1 Droit student, Léo.
            Row leo = feuille.getRow(2);
            assertEquals("L1 Droit", leo.getCell(0).getStringCellValue());
            assertEquals("21900002", leo.getCell(1).getStringCellValue());
            assertEquals("Léo", leo.getCell(2).getStringCellValue());
            assertEquals("0605060708", leo.getCell(5).getStringCellValue());
            // The CSV column Groupe TD lands in column 10 of the export layout. Column 12 must
            // have no cell at all.
            assertEquals("TD2", leo.getCell(10).getStringCellValue());
            assertNull(leo.getCell(12));
        }
    }
}
