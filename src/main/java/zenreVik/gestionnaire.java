/*
 * Shows the students of one formation from commandes.nBase in a table, with combo boxes to choose
 * the year, the formation and a TD group filter. The constructor loads the base if needed, then
 * initialize fills the year list and the default year's formations, attaches the listeners and
 * draws the first table. Changing the formation calls majTableFormation, which rebuilds the table
 * and refills the group list; changing the group calls majTableGroupes, which keeps only that
 * group's students. Both build columns from the attribute maps of the student nodes, and
 * getMaxColumnWidth sizes each column from its cell contents.
 */
package zenreVik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class gestionnaire extends JFrame {
	private static final long	serialVersionUID = 1L;
    private JPanel				contentPane;
    private JFrame				frame;
    private JComboBox<String>	cYears;
    private JComboBox<String>	cFormations;
    private JComboBox<String>	cGroupeTD;
    private JTable				table;
    private JScrollPane				scrollPane_1;
    private JLabel				lblNewLabel;
    /**
     * Set once in initialize from the base's defaut_Year attribute; it decides which year's
     * formations fill cFormations.
     */
    private String				defautYear = null;
    private JPanel				panelNorth;
    private JMenu				mnNewMenu;

    /**
     * Constructeur : charge la base si nécessaire
     * puis construit la fenêtre
     */
    public gestionnaire() {
        // The layout and close settings here apply to this instance, while initialize builds and
        // shows a separate frame that holds every component.
        super();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(null);
        // Same lazy load as in the start window, so the manager can also be created before any
        // base has been read.
        if (commandes.nBase == null) {
            commandes.nBase = recupeBases.recupeLaBase();
        }
        
        initialize();
    }

    /**
     * Initialise le contenu de la fenêtre
     */
    private void initialize() {
        frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setBounds(100, 100, 1200, 651);
        frame.setTitle("Gestionnaire Base des inscriptions des étudiants");
        frame.setLocationRelativeTo(null);

        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        frame.setContentPane(contentPane);
        
        cYears = new JComboBox<>();
        cYears.setLocation(10, 25);
        cYears.setSize(168, 32);
        
        cFormations = new JComboBox<>();
        cFormations.setSize(289, 32);
        cFormations.setLocation(188, 25);
        
        cGroupeTD = new JComboBox<>();
        cGroupeTD.setBounds(485, 25, 180, 32);
        
        table = new JTable();
        table.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
         // Every year child becomes a cYears entry, but formations are listed only for the child
         // whose name equals the default year; cYears gets no listener, so picking another year
         // does not refill the formation list.
         defautYear = commandes.nBase.getAttributes("defaut_Year");//on récupère l'année defaut
        for (noeud nChild : commandes.nBase.getChildren()) {//pour chaque année
            cYears.addItem(nChild.getName());
            if (nChild.getName().equals(defautYear)) {//les formations de l'année par défaut
                for (noeud nFormation : nChild.getChildren()) {
                    cFormations.addItem(nFormation.getName());
                }
            }
        }
        
         // Both selections are made before any listener is attached, so they trigger no table
         // update; the table is filled once by the explicit majTableFormation call further down.
         // setSelectedIndex(0) needs at least one formation, which afficheGestionnaire in the
         // start window checks before creating this window.
         cYears.setSelectedItem(defautYear);
         cFormations.setSelectedIndex(0);
         cYears.setVisible(true);

         cFormations.setVisible(true);
         
         cGroupeTD.setVisible(true);

         cFormations.addActionListener(new ActionListener() {
             @Override
             public void actionPerformed(ActionEvent e) {
                 majTableFormation();
            }
        });

        cGroupeTD.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                majTableGroupes();
            }
        });
        
        // Once the table sits in the scroll pane under the BorderLayout set next, the viewport
        // sizes it and these bounds no longer apply; AUTO_RESIZE_OFF keeps the widths from
        // getMaxColumnWidth and lets the pane scroll horizontally.
        table.setBounds(38, 136, 496, 199);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        contentPane.setLayout(new BorderLayout(0, 0));
               
        scrollPane_1 = new JScrollPane();
        scrollPane_1.setViewportBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        contentPane.add(scrollPane_1, BorderLayout.CENTER);
        scrollPane_1.setViewportView(table);

        JPanel panelFiltre = new JPanel();
        // Null layout: the combo boxes and labels rely on their own bounds, and the preferred size
        // of 400 x 80 is what gives the panel its height in the north area.
        panelFiltre.setLayout(null);
        panelFiltre.setPreferredSize(new Dimension(400, 80));
        panelFiltre.setBackground(Color.gray);
        panelFiltre.add(cYears);
        panelFiltre.add(cFormations);

        JLabel lblYears = new JLabel("Année");
        lblYears.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblYears.setHorizontalAlignment(SwingConstants.LEFT);
        lblYears.setBounds(10, 11, 72, 14);
        panelFiltre.add(lblYears);

        JLabel lblFormation = new JLabel("Formation");
        lblFormation.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblFormation.setHorizontalAlignment(SwingConstants.LEFT);
        lblFormation.setBounds(188, 11, 101, 14);
        panelFiltre.add(lblFormation);
        
        lblNewLabel = new JLabel("Groupe TD");
        lblNewLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblNewLabel.setBounds(489, 11, 121, 14);
        panelFiltre.add(lblNewLabel);

        panelFiltre.add(cGroupeTD);
        panelNorth = new JPanel();
        contentPane.add(panelNorth, BorderLayout.NORTH);
        panelNorth.setLayout(new BorderLayout(0, 0));
        
        // Créer la barre de menu
        JMenuBar menuBar = new JMenuBar();

        // Créer un menu
        JMenu fileMenu = new JMenu("Fichier");

        // Créer des éléments de menu
        JMenuItem openItem = new JMenuItem("Ouvrir");
        JMenuItem saveItem = new JMenuItem("Enregistrer");
        JMenuItem exitItem = new JMenuItem("Quitter");

        // Ajouter les éléments de menu au menu
        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.addSeparator(); // Ajouter un séparateur
        fileMenu.add(exitItem);

        // Ajouter le menu à la barre de menu
        menuBar.add(fileMenu);
        
        panelNorth.add(menuBar, BorderLayout.NORTH);
        panelNorth.add(panelFiltre);
        
        // First fill of the table and group list, made only after every component exists because
        // majTableFormation writes to both table and cGroupeTD.
        majTableFormation();
        
        // Afficher la fenêtre
        frame.setVisible(true);
    }

    /**
     * Mise à jour de la Jtable à partir de la liste des étudiants
     * d'une formation
     * Cette fonction met aussi à jour la liste des groupes de TD de la formation
     */
    private void majTableFormation() {
        // Reads the current year and formation selections; nothing changes on screen when the
        // formation is not found under that year.
        noeud nYears = commandes.nBase.getChild(cYears.getSelectedItem().toString());
        noeud nFormation = nYears == null ? null : nYears.getChild(cFormations.getSelectedItem().toString());
        if (nFormation != null) {
            String[] head;
            String[][] data;
            
            // Arrays hold 31 columns and each student's attributes fill them left to right, so
            // each student is expected to have at most 31 attributes; columns past that count keep
            // null titles and cells. Titles come only from the first student's keys, so rows line
            // up with them only if every student's map yields its keys in the same order.
            head = new String[31];
            
            data = new String[nFormation.getChildren().size()][31];
            
            //définit l'entête de la table et remplis les données
            int indexRow = 0;
            //pour chaque étudiant de la formation
            for (noeud nStudent : nFormation.getChildren()) {
                int indexCol = 0;
                //pour chaque colonne de la ligne
                for (Map.Entry<String, String> entry : nStudent.getAttributes().entrySet()) {
                    if (indexRow == 0) {
                        String key = entry.getKey();
                        head[indexCol] = key;
                    }
                    String value = entry.getValue();
                    data[indexRow][indexCol] = value;
                    
                    indexCol++;
                }
                indexRow++;
            }
            
            // The group list is rebuilt for the new formation with " - " first, which
            // majTableGroupes treats as no filter. A group value is added once, in first-seen
            // order, and only when supprimeCaracatresSpeciaux.TousLesCaracatresSpeciaux leaves
            // something of it; for Groupe_TD values TD1, TD2, TD1 the list becomes " - ", TD1,
            // TD2.
            cGroupeTD.removeAllItems();
          //certains étudiants n'ont pas de groupes de TD
            List<String> lGroupeTD = new ArrayList<>();
            lGroupeTD.add(" - ");
            if (nFormation != null) {
                for (noeud nStudent : nFormation.getChildren()) {
                    if (nStudent.getAttributes("Groupe_TD")!=null) {
                        String GroupeTD = nStudent.getAttributes("Groupe_TD");
                        if ((GroupeTD!=null) && (supprimeCaracatresSpeciaux.TousLesCaracatresSpeciaux(GroupeTD).length()>0)) {
                            if (!lGroupeTD.contains(GroupeTD)) {
                                lGroupeTD.add(GroupeTD);
                            }
                        }
                    }
                }
            }

            for (String option : lGroupeTD) {
                cGroupeTD.addItem(option);
            }
            
            
            TableModel model = new DefaultTableModel(data, head);
            
            table.setModel(model);
            
            // Widths are measured after the model is set, because getMaxColumnWidth reads the
            // cells through the table.
            for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                int columnWidth = getMaxColumnWidth(table, columnIndex);
				table.getColumnModel().getColumn(columnIndex).setPreferredWidth(columnWidth);
			}
            table.revalidate();
            table.repaint();
        }
    }
    
    /**
     * Mise à jour de la JTable à partir de la liste des étudiants
     * d'un groupe d'une formation
     * ne met pas à jour la liste des groupes de TD de la formation
     */
    private void majTableGroupes() {
        
        // getSelectedItem is null whenever the combo box is empty, and the rebuild is skipped in
        // that case.
        String GroupeTD = (String) cGroupeTD.getSelectedItem();
        if (GroupeTD != null) {
            noeud nYears = commandes.nBase.getChild(cYears.getSelectedItem().toString());
            noeud nFormation = nYears == null ? null : nYears.getChild(cFormations.getSelectedItem().toString());
            if (nFormation != null) {
                String[] head;
                String[][] data;
                
                head = new String[31];
                
                data = new String[nFormation.getChildren().size()][31];
                
                //définit l'entête de la table et remplis les données
                int indexRow = 0;
                //pour chaque étudiant de la formation
                for (noeud nStudent : nFormation.getChildren()) {
                    // A student's row is written only when its Groupe_TD equals the chosen group,
                    // or for every student when " - " is chosen; indexRow advances only then, so
                    // matches are packed from row 0 and a non-matching student's slot is reused by
                    // the next one. Example: A in TD1, B in TD2, C in TD1 with TD1 chosen gives
                    // rows A, C, then one null row, since the array keeps one row per student.
                    // Titles are written while indexRow is 0, that is from every student up to the
                    // first match.
                    int indexCol = 0;
                    boolean trouve = false;
                    //pour chaque colonne de la ligne
                    for (Map.Entry<String, String> entry : nStudent.getAttributes().entrySet()) {
                        if (indexRow == 0) {
                            String key = entry.getKey();
                            head[indexCol] = key;
                        }
                        String value = entry.getValue();
                        if (GroupeTD.equals(nStudent.getAttributes("Groupe_TD"))) {
                            data[indexRow][indexCol] = value;
                            trouve = true;
                        }
                        if (GroupeTD.equals(" - ")) {
                            data[indexRow][indexCol] = value;
                            trouve = true;
                        }
                        indexCol++;
                    }
                    if (trouve) {
                        indexRow++;
                    }
                }
                
                TableModel model = new DefaultTableModel(data, head);
                table.setModel(model);
                
                for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
                    int columnWidth = getMaxColumnWidth(table, columnIndex);
                    table.getColumnModel().getColumn(columnIndex).setPreferredWidth(columnWidth);
                }
                table.revalidate();
                table.repaint();
            }
        }
    }
    
    private static int getMaxColumnWidth(JTable table, int columnIndex) {
        // Starts from 36 pixels and widens to the largest preferred width of any cell rendered by
        // a fresh DefaultTableCellRenderer, then adds 4: a widest cell of 120 gives 124, and an
        // empty column gives 40. Column titles are not measured.
        int maxWidth = 36; // Largeur minimale de la colonne

        TableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        if (cellRenderer != null) {
            // Parcourir les cellules de la colonne pour trouver la valeur la plus large
            for (int row = 0; row < table.getRowCount(); row++) {
                Component cellComponent = cellRenderer.getTableCellRendererComponent(table, table.getValueAt(row, columnIndex), false, false, row, columnIndex);
                maxWidth = Math.max(maxWidth, cellComponent.getPreferredSize().width);
            }
        }
        return maxWidth + 4; // Ajouter une marge de 4 pixels
    }
}
