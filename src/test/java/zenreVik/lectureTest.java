/*
 * Tests lecture's importers on the essai data. They cover placement by academic year and formation
 * with normalized attribute keys, and a second import that updates and adds students without
 * duplicates while keeping attributes missing from the file. They also cover rejection of a file
 * without a required column, leaving both memory and base.xml unchanged, and the import of every
 * sheet of a workbook. Several tests reload base.xml to check that saving and reading give the
 * same tree.
 */
package zenreVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class lectureTest {

    private static noeud formation(String nom) {
        // The lookup goes through defaut_Year, so it follows whatever year importe set.
        return commandes.nBase.getChild(commandes.nBase.getAttributes("defaut_Year")).getChild(nom);
    }

    @Test
    void csvRangeLesEtudiantsParFormationEtSEnregistre() throws Exception {
        essai.baseImportee(essai.CSV);
        LocalDate d = LocalDate.now();
        // This is the same July rule as importe, recomputed here so that the test does not depend
        // on the date it runs.
        int debut = d.getMonthValue() >= 7 ? d.getYear() : d.getYear() - 1;
        assertEquals(debut + "-" + (debut + 1), commandes.nBase.getAttributes("defaut_Year"));
        noeud nAnnee = commandes.nBase.getChild(debut + "-" + (debut + 1));
        // Formations keep the order of their first appearance, and the blank line adds nothing.
        assertEquals(List.of("L1 Droit", "L2 Économie"), nAnnee.getChildren().stream().map(noeud::getName).toList());
        assertEquals(2, formation("L1 Droit").getNumberChildren());
        noeud zoe = formation("L1 Droit").getChild("21900001");
        // Keys follow the column order without Formation and include the code itself. For example,
        // "Individu - Tél. portable" is stored as "Individu_-_Tel._portable".
        assertArrayEquals(new String[] {"Individu_-_Code_Etudiant", "Individu_-_Prenom", "Individu_-_Nom",
                "Profil_etudiant_lib.", "Individu_-_Tel._portable", "Groupe_TD"}, zoe.getAttributes().keySet().toArray());
        assertEquals("Zoé", zoe.getAttributes("Individu_-_Prenom"));
        assertEquals("Petit", formation("L2 Économie").getChild("21900003").getAttributes("Individu_-_Nom"));
        // Comparing with a reload checks that base.xml holds exactly the tree in memory.
        assertEquals(essai.decrit(commandes.nBase), essai.decrit(recupeBases.recupeLaBase()));
    }

    @Test
    void unSecondCsvMetAJourSansDoublonEtGardeLesGroupes() throws Exception {
        essai.baseImportee(essai.CSV);
        // This attribute is set only in memory. The next import saves the whole tree, so it
        // reaches base.xml too.
        formation("L1 Droit").getChild("21900001").setAttributes("Groupe_Langue", "Anglais 2");
        assertEquals(null, lecture.importeCSV(essai.fichier("suite.csv",
                "Formation;Individu - Code Etudiant;Individu - Tél. portable\n"
                + "L1 Droit;21900001;0699999999\nL1 Droit;21900004;0612345678\n")));
        // The base is reloaded from disk so that the assertions check what was saved.
        commandes.nBase = recupeBases.recupeLaBase();
        // 21900001 is updated and 21900004 is added, so 2 + 1 = 3 students.
        assertEquals(3, formation("L1 Droit").getNumberChildren());
        noeud zoe = formation("L1 Droit").getChild("21900001");
        assertEquals("0699999999", zoe.getAttributes("Individu_-_Tel._portable"));
        // The first name is absent from the second file, so it keeps the value from the first
        // import.
        assertEquals("Zoé", zoe.getAttributes("Individu_-_Prenom"));
        assertEquals("Anglais 2", zoe.getAttributes("Groupe_Langue"));
        assertEquals("0612345678", formation("L1 Droit").getChild("21900004").getAttributes("Individu_-_Tel._portable"));
    }

    @Test
    void unFichierSansColonneFormationNeChangeRien() throws Exception {
        essai.baseImportee(essai.CSV);
        String avant = essai.decrit(commandes.nBase);
        byte[] xml = Files.readAllBytes(Path.of("base.xml"));
        String erreur = lecture.importeCSV(essai.fichier("virgules.csv",
                "Formation,Individu - Code Etudiant\nM2 Physique,21900009\n"));
        assertTrue(erreur.contains("« Formation »"), erreur);
        assertEquals(avant, essai.decrit(commandes.nBase));
        // Equal bytes show that base.xml was not rewritten.
        assertArrayEquals(xml, Files.readAllBytes(Path.of("base.xml")));
    }

    @Test
    void classeurExcelImporteToutesSesFeuilles() throws Exception {
        essai.baseImportee(essai.CSV);
        File f = new File("inscriptions.xlsx");
        try (XSSFWorkbook classeur = new XSSFWorkbook(); FileOutputStream sortie = new FileOutputStream(f)) {
            for (String formation : new String[] {"L1 Droit", "M1 Chimie"}) {
                Row titres = classeur.createSheet(formation).createRow(0);
                titres.createCell(0).setCellValue("Individu - Nom");
                // The columns are in a different order than in the CSV, so they must be found by
                // their header names.
                titres.createCell(1).setCellValue("Formation");
                titres.createCell(2).setCellValue("Individu - Code Etudiant");
                Row ligne = classeur.getSheet(formation).createRow(1);
                ligne.createCell(0).setCellValue("Durand " + formation);
                ligne.createCell(1).setCellValue(formation);
                // A numeric code cell must still give the text "21900007", both for the node name
                // and for the stored value.
                ligne.createCell(2).setCellValue(21900007);
            }
            classeur.write(sortie);
        }
        assertEquals(null, lecture.importeXLSX(f));
        assertEquals("Durand L1 Droit", formation("L1 Droit").getChild("21900007").getAttributes("Individu_-_Nom"));
        // The same code under two formations gives two separate student nodes.
        assertEquals("21900007", formation("M1 Chimie").getChild("21900007").getAttributes("Individu_-_Code_Etudiant"));
        // The L1 Droit sheet adds 21900007 to the two existing students, and the M1 Chimie sheet
        // creates a new formation.
        assertEquals(3, formation("L1 Droit").getNumberChildren());
        assertEquals(essai.decrit(commandes.nBase), essai.decrit(recupeBases.recupeLaBase()));
    }
}
