/*
 * Runs a round trip from export to update. The test exports the sample base, edits the L1 Droit
 * sheet in memory and saves it as modifie.xlsx. The edits are a new cell, a code turned into a
 * number, a changed group and phone, and a row for an unknown student. It then reads the file back
 * with importAllBaseToExcel.lecture and checks both the base in memory and the reloaded base.xml.
 */
package zenreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

class miseAJourTest {

    @Test
    void miseAJourDepuisLeClasseurExporte() throws Exception {
        essai.baseImportee(essai.CSV);
        exportBaseToExcel.export();
        try (Workbook classeur = WorkbookFactory.create(new File("base.xlsx"))) {
            Sheet feuille = classeur.getSheet("L1 Droit");
            // Column 11 of the export layout is expected to carry Groupe_Langue.
            feuille.getRow(1).createCell(11).setCellValue("Anglais 2");
            // The numeric cell must still match the node named "21900002" through DataFormatter.
            feuille.getRow(2).createCell(1).setCellValue(21900002);//un code devenu nombre
            feuille.getRow(2).createCell(10).setCellValue("TD3");
            feuille.getRow(2).getCell(5).setCellValue("0600000000");
            // No student has this code, so the row must be skipped, and L1 Droit keeps two
            // students.
            Row inconnu = feuille.createRow(3);
            inconnu.createCell(0).setCellValue("L1 Droit");
            inconnu.createCell(1).setCellValue("99999999");
            inconnu.createCell(10).setCellValue("TD9");
            try (FileOutputStream sortie = new FileOutputStream("modifie.xlsx")) {
                classeur.write(sortie);
            }
        }
        importAllBaseToExcel.lecture(new File("modifie.xlsx"));

        // Checking both trees shows that the update reached memory and base.xml alike.
        for (noeud base : new noeud[] {commandes.nBase, recupeBases.recupeLaBase()}) {
            noeud nFormation = base.getChild(base.getAttributes("defaut_Year")).getChild("L1 Droit");
            assertEquals(2, nFormation.getNumberChildren());
            assertEquals("Anglais 2", nFormation.getChild("21900001").getAttributes("Groupe_Langue"));
            // Zoé's column 10 was not edited, so her group from the CSV stays the same.
            assertEquals("TD1", nFormation.getChild("21900001").getAttributes("Groupe_TD"));
            noeud leo = nFormation.getChild("21900002");
            assertEquals("TD3", leo.getAttributes("Groupe_TD"));
            assertEquals("0600000000", leo.getAttributes("Individu_-_Tel._portable"));
            // A header column left empty in Léo's row is stored as "".
            assertEquals("", leo.getAttributes("LV1"));
            // The Formation header is never written as an attribute.
            assertNull(leo.getAttributes("Formation"));
        }
    }
}
