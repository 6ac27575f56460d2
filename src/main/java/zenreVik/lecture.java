/*
 * Imports registration rows into commandes.nBase, from a semicolon-separated UTF-8 CSV or from
 * every non-empty sheet of a workbook. Each student is placed under the current academic year and
 * their formation, and the base is then saved to base.xml. Both readers turn their input into
 * tables of string rows and hand them to importe. importe checks the required columns of every
 * table before it loads or changes anything. Problems come back as message strings, which lect and
 * lectXLSX show in a dialog.
 */
package zenreVik;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Importation des inscriptions dans la base, depuis un CSV (UTF-8, point-virgule)
 * ou depuis un classeur MS Excel (toutes ses feuilles) : première ligne = noms de colonnes.
 */
public class lecture {

    public static void lect() {
        // If the user cancels, f is null and nothing is imported.
        File f = FileChooserXLSX.retourneFile("Fichier CSV (UTF-8, point-virgule)", "csv");
        if (f != null) {
            signale(importeCSV(f));
        }
    }

    public static void lectXLSX(File f) {
        signale(importeXLSX(f));
    }

    private static void signale(String probleme) {
        if (probleme != null) {
            commandes.erreur(probleme);
        }
    }

    /**
     * @return null si l'importation a eu lieu, sinon ce qui l'a empêchée
     */
    static String importeCSV(File f) {
        List<String[]> lignes = new ArrayList<>();
        try {
            for (String ligne : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                // With limit -1, trailing empty fields are kept, so "a;;" gives three values. A
                // blank line gives one empty string, which importe skips.
                lignes.add(ligne.split(";", -1));
            }
        } catch (IOException e) {
            return "Le fichier " + f.getName() + " n'a pas pu être lu :<br>" + e;
        }
        // The CSV becomes the single table of the outer list.
        return importe(List.of(lignes));
    }

    static String importeXLSX(File f) {
        DataFormatter format = new DataFormatter();
        List<List<String[]>> feuilles = new ArrayList<>();
        try (Workbook classeur = WorkbookFactory.create(f, null, true)) {
            for (Sheet feuille : classeur) {
                List<String[]> lignes = new ArrayList<>();
                for (Row row : feuille) {
                    // getLastCellNum is one past the last cell index, or -1 for a row with no
                    // cells, which max turns into an empty array.
                    String[] valeurs = new String[Math.max(row.getLastCellNum(), 0)];
                    for (int c = 0; c < valeurs.length; c++) {
                        // Missing cells give "". Numeric cells come out as displayed, so a code
                        // cell 21900007 becomes "21900007".
                        valeurs[c] = format.formatCellValue(row.getCell(c));
                    }
                    lignes.add(valeurs);
                }
                // Empty sheets are dropped here because importe would reject a table with no
                // header row.
                if (!lignes.isEmpty()) {
                    feuilles.add(lignes);
                }
            }
        } catch (IOException e) {
            return "Le classeur " + f.getName() + " n'a pas pu être lu :<br>" + e;
        }
        return importe(feuilles);
    }

    /**
     * Range chaque ligne dans l'année universitaire en cours, sous sa formation,
     * puis enregistre la base. Rien ne change s'il manque une colonne obligatoire.
     */
    static String importe(List<List<String[]>> tableaux) {
        for (List<String[]> lignes : tableaux) {
            // The header is normalized on a copy. A table that fails the check returns before its
            // row 0 is replaced. An empty table gets no names, so it fails the check before set(0)
            // is reached.
            String[] noms = lignes.isEmpty() ? new String[0] : lignes.get(0).clone();
            for (int c = 0; c < noms.length; c++) {
                noms[c] = supprimeCaracatresSpeciaux.TousLesCaracatresSpeciaux(noms[c]);
            }
            // Both columns are checked in every table before the base is loaded or modified, so a
            // rejected file changes neither memory nor base.xml.
            for (String colonne : new String[] {"Formation", "Individu - Code Etudiant"}) {
                if (!Arrays.asList(noms).contains(supprimeCaracatresSpeciaux.TousLesCaracatresSpeciaux(colonne))) {
                    return "Il manque la colonne « " + colonne + " » dans la première ligne du fichier.";
                }
            }
            // The normalized header is stored back so that the second pass uses normalized keys
            // and lookups.
            lignes.set(0, noms);
        }

        if (commandes.nBase == null) {
            commandes.nBase = recupeBases.recupeLaBase();
        }
        LocalDate aujourdhui = LocalDate.now();
        // The academic year starts in July. On 15 March 2024 the month is 3, so debut is 2023 and
        // the year is "2023-2024". On 1 September 2024 it is "2024-2025".
        int debut = aujourdhui.getMonthValue() >= 7 ? aujourdhui.getYear() : aujourdhui.getYear() - 1;
        String annee = debut + "-" + (debut + 1);
        noeud nAnnee = enfant(commandes.nBase, annee);
        // defaut_Year is overwritten on each import, so readers of the base then open this year.
        commandes.nBase.setAttributes("defaut_Year", annee);

        for (List<String[]> lignes : tableaux) {
            List<String> noms = Arrays.asList(lignes.get(0));
            // indexOf compares with the normalized header, so these two literals must be the
            // normalized forms of the required column names.
            int colFormation = noms.indexOf("Formation");
            int colCode = noms.indexOf("Individu_-_Code_Etudiant");
            for (String[] valeurs : lignes.subList(1, lignes.size())) {
                // A row whose values join to blank text, such as the [""] from an empty CSV line,
                // adds no student.
                if (String.join("", valeurs).isBlank()) {
                    continue;//ligne vide
                }
                // Short rows are padded with nulls up to the header length so that every column
                // index is in range. A row of 2 values under 7 headers gets 5 nulls, which are
                // stored as "".
                valeurs = Arrays.copyOf(valeurs, Math.max(valeurs.length, noms.size()));
                // A student is found or created by code under their formation. A code seen again
                // updates the existing node, and attributes not in this file keep their values.
                noeud nStudent = enfant(enfant(nAnnee, valeurs[colFormation]), valeurs[colCode]);
                for (int c = 0; c < noms.size(); c++) {
                    if (c != colFormation) {
                        // Every column except Formation is written, including the code itself. An
                        // empty value overwrites an earlier one with "".
                        nStudent.setAttributes(noms.get(c), valeurs[c] == null ? "" : valeurs[c]);
                    }
                }
            }
        }
        recupeBases.sauvegardeLaBase();
        // null tells the caller the import took place.
        return null;
    }

    /**
     * L'enfant de ce nom, ajouté s'il n'existe pas
     */
    private static noeud enfant(noeud parent, String nom) {
        // getChild returns the first child with an equal name, so a repeated name always resolves
        // to the node added first.
        noeud n = parent.getChild(nom);
        if (n == null) {
            n = new noeud(nom);
            parent.addChild(n);
        }
        return n;
    }
}
