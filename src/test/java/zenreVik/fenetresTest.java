/*
 * GUI tests that open windows in the same process, find them by title through essai.fenetre and
 * inspect their components. Because they create real frames, they need a display. The first test
 * checks the buttons and images of the main window. The other two import a small CSV and check the
 * codes in the gestionnaire table before and after choices are made in its combo boxes. Each test
 * disposes of its frame at the end.
 */
package zenreVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

class fenetresTest {

    @Test
    void demarreOuvreSaFenetreAvecSesImages() {
        demarre.main(new String[0]);
        Frame f = essai.fenetre("Gestion des inscriptions et des groupes - langues - informatique - stage - rentrée");
        List<AbstractButton> boutons = essai.composants(f, AbstractButton.class);
        // The count covers every AbstractButton subclass anywhere in the frame, not only JButton.
        assertEquals(6, boutons.size());
        int images = 0;
        for (AbstractButton b : boutons) {
            images += b.getIcon() == null ? 0 : 1;
        }
        for (JLabel l : essai.composants(f, JLabel.class)) {
            images += l.getIcon() == null ? 0 : 1;
        }
        // Icons on buttons and labels are counted together, so only the total of six is fixed.
        assertEquals(6, images);
        f.dispose();
    }

    @Test
    void gestionnaireMontreTousLesEtudiantsPuisUnGroupe() throws Exception {
        essai.baseImportee("Formation;Individu - Code Etudiant;Individu - Nom;Groupe TD\n"
                + "M1 Chimie;1;Martin;TD1\nM1 Chimie;2;Bernard;TD2\nM1 Chimie;3;Petit;TD1\n");
        new gestionnaire();
        Frame f = essai.fenetre("Gestionnaire Base des inscriptions des étudiants");
        JTable table = essai.composants(f, JTable.class).get(0);
        assertEquals(List.of("1", "2", "3"), codes(table.getModel()));

        for (JComboBox<?> liste : essai.composants(f, JComboBox.class)) {
            // The group list is recognized by its first item " - ". TD1 and TD2 plus that
            // placeholder make 3 items.
            if (liste.getItemCount() > 0 && " - ".equals(liste.getItemAt(0))) {
                assertEquals(3, liste.getItemCount());
                liste.setSelectedItem("TD1");
            }
        }
        TableModel model = table.getModel();
        // Martin (1) and Petit (3) are the students in TD1.
        assertEquals(List.of("1", "3"), codes(model));
        assertEquals("TD1", model.getValueAt(1, 2));
        // Row 2 exists but is empty, so the model keeps rows beyond the matches. This is why codes
        // skips null rows.
        assertNull(model.getValueAt(2, 0));
        f.dispose();
    }

    @Test
    void gestionnaireOuvreLAnneeParDefautApresUneAutreAnnee() throws Exception {
        essai.baseImportee("Formation;Individu - Code Etudiant;Groupe TD\nM1 Chimie;1;TD1\nM1 Chimie;2;TD2\n");
        noeud nAncienne = new noeud("2000-2001");
        noeud nFormation = new noeud("L1 Droit");
        nFormation.addChild(new noeud("9"));
        nAncienne.addChild(nFormation);
        // The older year is put first among the root's children, so it is not the year named by
        // defaut_Year.
        commandes.nBase.getChildren().add(0, nAncienne);
        new gestionnaire();
        Frame f = essai.fenetre("Gestionnaire Base des inscriptions des étudiants");
        JTable table = essai.composants(f, JTable.class).get(0);
        List<JComboBox> listes = essai.composants(f, JComboBox.class);
        // Only M1 Chimie is listed, which shows that the default year was opened rather than the
        // first child.
        assertEquals(1, listes.get(1).getItemCount());
        assertEquals(List.of("1", "2"), codes(table.getModel()));

        listes.get(0).setSelectedItem("2000-2001");
        listes.get(1).setSelectedItem("M1 Chimie");
        listes.get(2).setSelectedItem("TD1");
        // Even after 2000-2001, then M1 Chimie, a formation found only in the default year, and
        // then TD1 are selected, codes 1 and 2 must still be listed.
        assertEquals(List.of("1", "2"), codes(table.getModel()));
        f.dispose();
    }

    private static List<Object> codes(TableModel model) {
        List<Object> codes = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            // Rows with null in column 0 are empty padding rows and are not counted.
            if (model.getValueAt(r, 0) != null) {
                codes.add(model.getValueAt(r, 0));
            }
        }
        return codes;
    }
}
