/*
 * Flattens the default year of commandes.nBase into a table handed to CreateCalcWorkbook: one row
 * per formation, holding the formation name, 27 column titles and a nested string table of its
 * students. Titles and student fields are written in the same order, each student value one index
 * lower than its title, so the workbook side can pair them by position. The method reads
 * commandes.nBase and its defaut_Year attribute without loading or checking them, so callers must
 * set the field first, as the start window does. An empty default year ends in an error dialog
 * instead of a workbook.
 */
package zenreVik;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class exportBaseToExcel {
    
    
    public static void export() {
        //creation d'un tableau pour la totalité des données
        //autant de ligne qu'il y a de formations
        //29 colonnes pour les formations
        
        Object[][] data = new Object[commandes.nBase.getChild(commandes.nBase.getAttributes("defaut_Year")).getNumberChildren()][29];
        
        int indexFormation = 0;
        // Iterates the same default-year node that sized the array, so indexFormation stays below
        // the row count.
        for (noeud nFormation : commandes.nBase.getChild(commandes.nBase.getAttributes("defaut_Year")).getChildren()) {
            //pour chaque formation
            data[indexFormation][0] = nFormation.getName();//nom de la formation
            
            //nom de colonne des attributs
            data[indexFormation][1] = "Formation";
            data[indexFormation][2] = "Individu_-_Code_Etudiant";
            data[indexFormation][3] = "Individu_-_Prenom";
            data[indexFormation][4] = "Individu_-_Nom";
            data[indexFormation][5] = "Profil_etudiant_lib.";
            data[indexFormation][6] = "Individu_-_Tel._portable";
            data[indexFormation][7] = "Individu_-_Email_personnel";
            data[indexFormation][8] = "Individu_-_Email";
            data[indexFormation][9] = "Groupe";
            data[indexFormation][10] = "Groupe_Principal";
            data[indexFormation][11] = "Groupe_TD";
            data[indexFormation][12] = "Groupe_Langue";
            data[indexFormation][13] = "LV1";
            data[indexFormation][14] = "LV2";
            data[indexFormation][15] = "Groupe_Informatique";
            data[indexFormation][16] = "Atelier-rentree_horaire";
            data[indexFormation][17] = "Atelier_pre-rentree_enseignant";
            data[indexFormation][18] = "Atelier_pre-rentree_salle";
            data[indexFormation][19] = "UE_Libre";
            data[indexFormation][20] = "Covoiturage";
            data[indexFormation][21] = "Etudiant_Covoiturage";
            data[indexFormation][22] = "Stage_1";
            data[indexFormation][23] = "Num_convention_1";
            data[indexFormation][24] = "Periode_1";
            data[indexFormation][25] = "Stage_2";
            data[indexFormation][26] = "Num_convention_2";
            data[indexFormation][27] = "Periode_2";

            //pour chaque formation, il y a une liste (28) des informations sur les étudiants
            String[][] data1 = new String[nFormation.getNumberChildren()][27];
            
            int indexStudent = 0;
            for (noeud nStudent : nFormation.getChildren()) {//Pour un étudiant
                data1[indexStudent][0] = nFormation.getName();
                data1[indexStudent][1] = nStudent.getAttributes("Individu_-_Code_Etudiant");
                data1[indexStudent][2] = nStudent.getAttributes("Individu_-_Prenom");
                data1[indexStudent][3] = nStudent.getAttributes("Individu_-_Nom");
                data1[indexStudent][4] = nStudent.getAttributes("Profil_etudiant_lib.");
                data1[indexStudent][5] = nStudent.getAttributes("Individu_-_Tel._portable");
                data1[indexStudent][6] = nStudent.getAttributes("Individu_-_Email_personnel");
                data1[indexStudent][7] = nStudent.getAttributes("Individu_-_Email");
                data1[indexStudent][8] = nStudent.getAttributes("Groupe");
                data1[indexStudent][9] = nStudent.getAttributes("Groupe_Principal");
                data1[indexStudent][10] = nStudent.getAttributes("Groupe_TD");
                data1[indexStudent][11] = nStudent.getAttributes("Groupe_Langue");
                data1[indexStudent][12] = nStudent.getAttributes("LV1");
                data1[indexStudent][13] = nStudent.getAttributes("LV2");
                data1[indexStudent][14] = nStudent.getAttributes("Groupe_Informatique");
                data1[indexStudent][15] = nStudent.getAttributes("Atelier-rentree_horaire");
                data1[indexStudent][16] = nStudent.getAttributes("Atelier_pre-rentree_enseignant");
                data1[indexStudent][17] = nStudent.getAttributes("Atelier_pre-rentree_salle");
                data1[indexStudent][18] = nStudent.getAttributes("UE_Libre");
                data1[indexStudent][19] = nStudent.getAttributes("Covoiturage");
                data1[indexStudent][20] = nStudent.getAttributes("Etudiant_Covoiturage");
                data1[indexStudent][21] = nStudent.getAttributes("Stage_1");
                data1[indexStudent][22] = nStudent.getAttributes("Num_convention_1");
                data1[indexStudent][23] = nStudent.getAttributes("Periode_1");
                data1[indexStudent][24] = nStudent.getAttributes("Stage_2");
                data1[indexStudent][25] = nStudent.getAttributes("Num_convention_2");
                data1[indexStudent][26] = nStudent.getAttributes("Periode_2");

                // Stores the same data1 reference on every pass, so the slot ends up holding the
                // full student table; a formation with no students leaves column 28 null, the
                // array's default.
                data[indexFormation][28] = data1;
                indexStudent++;
            }
            indexFormation++;
        }
        
        // data.length is the formation count, so zero formations under the default year gives the
        // error dialog; formations without students still pass this test.
        if (data.length>0) {
            new CreateCalcWorkbook(data);
        } else {
            JPanel panel = new JPanel();
            JLabel message = new JLabel("<html><p>La base de données est nulle.</p></html>");
            panel.add(message);
            JOptionPane.showMessageDialog(null, panel, "Erreur", JOptionPane.ERROR_MESSAGE);
        }
    }

}
