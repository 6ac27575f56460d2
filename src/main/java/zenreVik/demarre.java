/*
 * Builds the start window: a fixed-layout frame of buttons that each hand off to another class,
 * for importing enrolments from CSV or Excel, exporting the whole base to a workbook, updating the
 * base from an edited workbook, or opening the base manager. The export and manager actions share
 * the static commandes.nBase and load it through recupeBases.recupeLaBase on the first click, so
 * later clicks reuse the same tree. The two import actions call lecture without touching that
 * field. afficheGestionnaire checks the loaded tree before any gestionnaire window is built.
 */
package zenreVik;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class extends JFrame, but the window that appears is the separate frame field built in
 * initialize; the instance itself is never made visible here.
 */
public class demarre extends JFrame {
	private static final long serialVersionUID = 1L;
	private JFrame frame;

    /**
     * These two buttons are kept as fields while the other buttons stay locals of initialize; all
     * of them are wired to their actions once, during construction.
     */
    JButton btnCreate;
    JButton actCharge;

	/**
	 * Launch the application.
	 */
    public static void main(String[] args) {
		try {
			demarre window = new demarre();
			// Shows the inner frame rather than window, because that is where initialize placed
			// every component; any exception raised while building it is only printed.
			window.frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the application.
	 */
	public demarre() {
		initialize();
	}
	
	private void initialize() {
		frame = new JFrame();
		frame.setTitle("Gestion des inscriptions et des groupes - langues - informatique - stage - rentrée");
		frame.setBounds(100, 100, 760, 484);
		
		// Uses the maximum window bounds, the screen area left after taskbars and docks, so the
		// centred window avoids them. Example: a 1920 x 1040 usable area gives x = (1920 - 760) /
		// 2 = 580 and y = (1040 - 484) / 2 = 278.
		int screenWidth = (int) GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth();
		int screenHeight = (int) GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getHeight();
		frame.setLocation((screenWidth - frame.getWidth()) / 2, (screenHeight - frame.getHeight()) / 2);
		
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// With no layout manager every component below is placed by its own setBounds call, so
		// moving or resizing one means editing its numbers by hand while keeping it inside the 760
		// x 484 frame.
		frame.getContentPane().setLayout(null);

		btnCreate = new JButton("Exporter toute la base dans un classeur MS Excel (base.xlsx)");
		btnCreate.setIcon(new ImageIcon(demarre.class.getResource("/resources/exportbasetoexcel.png")));
		btnCreate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Loads the base on the first click only; later clicks, and the manager button,
				// reuse the tree already held in commandes.nBase. exportBaseToExcel.export reads
				// that field without loading it, so it has to be set first.
				if (commandes.nBase == null) {
					commandes.nBase = recupeBases.recupeLaBase();
				}
				exportBaseToExcel.export();
			}
		});
		btnCreate.setHorizontalAlignment(SwingConstants.LEFT);
		btnCreate.setFont(new Font("Arial", Font.BOLD, 16));
		btnCreate.setBounds(10, 211, 722, 60);
		frame.getContentPane().add(btnCreate);
				
	    actCharge = new JButton("<html>Importer des inscriptions<br>depuis CSV (UTF-8, point-virgule)</html>");
	    actCharge.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            // Runs the CSV import directly; this path neither reads nor loads commandes.nBase.
	            lecture.lect();
	        }
	    });
		actCharge.setHorizontalAlignment(SwingConstants.LEFT);
		actCharge.setIcon(new ImageIcon(demarre.class.getResource("/resources/importationcsv.png")));
		actCharge.setFont(new Font("Arial", Font.BOLD, 16));
		actCharge.setBounds(10, 109, 356, 60);

		frame.getContentPane().add(actCharge);
		
		JLabel lblNewLabel = new JLabel();
		lblNewLabel.setIcon(new ImageIcon(demarre.class.getResource("/resources/accueil.png")));
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setFont(new Font("Pacifico", Font.PLAIN, 26));
		lblNewLabel.setBounds(10, 14, 722, 60);
		frame.getContentPane().add(lblNewLabel);
		
		
		JButton btnMiseAJour = new JButton("<html>Mise à jour de la base<br>depuis classeur MS Excel</html>");
		btnMiseAJour.setIcon(new ImageIcon(demarre.class.getResource("/resources/majInscriptionToBase.png")));
		btnMiseAJour.setHorizontalAlignment(SwingConstants.LEFT);
		btnMiseAJour.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser's result is null-checked, so the update runs only when a file comes
				// back; otherwise the click does nothing.
				File f = FileChooserXLSX.retourneFileXLSX();
	            if (f != null) {
	                importAllBaseToExcel.lecture(f);
	            }
			}
		});
		btnMiseAJour.setFont(new Font("Arial", Font.BOLD, 16));
		btnMiseAJour.setBounds(10, 313, 356, 60);
		frame.getContentPane().add(btnMiseAJour);
		
		JButton btnGestionnaire = new JButton("Gestionnaire de la base");
		btnGestionnaire.setIcon(new ImageIcon(demarre.class.getResource("/resources/gestionnaire.png")));
		btnGestionnaire.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Same lazy load as the export button, needed because afficheGestionnaire
				// dereferences commandes.nBase without a check of its own.
				if (commandes.nBase == null) {
					commandes.nBase = recupeBases.recupeLaBase();
				}
				afficheGestionnaire();
						
			}
		});
		btnGestionnaire.setHorizontalAlignment(SwingConstants.LEFT);
		btnGestionnaire.setFont(new Font("Arial", Font.BOLD, 16));
		btnGestionnaire.setBounds(376, 313, 356, 95);
		frame.getContentPane().add(btnGestionnaire);
		
		JLabel lblNewLabel_1 = new JLabel("Importer dans la base des inscriptions depuis un fichier");
		lblNewLabel_1.setFont(new Font("Arial", Font.BOLD, 14));
		lblNewLabel_1.setBounds(10, 77, 455, 30);
		frame.getContentPane().add(lblNewLabel_1);
		
		JLabel lblNewLabel_1_1 = new JLabel("Exporter la base");
		lblNewLabel_1_1.setFont(new Font("Arial", Font.BOLD, 14));
		lblNewLabel_1_1.setBounds(10, 180, 347, 30);
		frame.getContentPane().add(lblNewLabel_1_1);
		
		JLabel lblNewLabel_1_1_1 = new JLabel("Mise à jour de la base");
		lblNewLabel_1_1_1.setFont(new Font("Arial", Font.BOLD, 14));
		lblNewLabel_1_1_1.setBounds(10, 283, 347, 30);
		frame.getContentPane().add(lblNewLabel_1_1_1);
		
		JButton btnimporterDesInscriptionsdepuis = new JButton("<html>Importer des inscriptions<br>depuis tableur MS Excel</html>");
		btnimporterDesInscriptionsdepuis.setIcon(new ImageIcon(demarre.class.getResource("/resources/importationexcel.png")));
		btnimporterDesInscriptionsdepuis.setHorizontalAlignment(SwingConstants.LEFT);
		btnimporterDesInscriptionsdepuis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same file-chooser guard as the update button, but the chosen workbook goes to
				// lecture.lectXLSX as new enrolments rather than to importAllBaseToExcel.
				File f = FileChooserXLSX.retourneFileXLSX();
				if (f != null) {
					lecture.lectXLSX(f);
				}
			}
		});

		btnimporterDesInscriptionsdepuis.setFont(new Font("Arial", Font.BOLD, 16));
		btnimporterDesInscriptionsdepuis.setBounds(376, 109, 356, 60);
		frame.getContentPane().add(btnimporterDesInscriptionsdepuis);
		
		JLabel lblNewLabel_2 = new JLabel("version 1.0.1");
		lblNewLabel_2.setBounds(139, 426, 128, 14);
		frame.getContentPane().add(lblNewLabel_2);
		
		JLabel lblNewLabel_3 = new JLabel("marc lefevre - 2023");
		lblNewLabel_3.setBounds(10, 426, 151, 14);
		frame.getContentPane().add(lblNewLabel_3);
		
		JButton btnAideMiseAJour = new JButton("Aide à la mise en jour");
		// Only shows a help dialog describing the export, edit and update round trip; it changes
		// no data.
		btnAideMiseAJour.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JPanel panel = new JPanel();
				JLabel message = new JLabel("<html><p>Pour mettre à jour la base :<br>"
						+ "1. Exporter toute la base dans le classeur MS Excel base.xlsx ;<br>"
						+ "2. Dans MS Excel, remplir les colonnes des groupes, des langues, de l'informatique,<br>"
						+ "des ateliers de pré-rentrée et des stages ;<br>"
						+ "3. Laisser les colonnes Formation et Individu_-_Code_Etudiant telles quelles ;<br>"
						+ "4. Enregistrer le classeur ;<br>"
						+ "5. Cliquer sur « Mise à jour de la base depuis classeur MS Excel » et choisir ce classeur.</p></html>");
				panel.add(message);
				JOptionPane.showMessageDialog(null, panel, "Aide à la mise à jour", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		btnAideMiseAJour.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnAideMiseAJour.setBounds(10, 378, 356, 30);
		frame.getContentPane().add(btnAideMiseAJour);
		
	}
	
	/**
	 * Opens the manager only when the base has at least one child, a defaut_Year attribute, and a
	 * child of that name holding at least one formation; each failed check shows its own error
	 * dialog. When defaut_Year names a year that has no matching child, neither a window nor a
	 * message appears. These checks matter because gestionnaire selects index 0 of the default
	 * year's formation list while building its window.
	 */
	private void afficheGestionnaire() {
        if (commandes.nBase.getNumberChildren() > 0) {
            if (commandes.nBase.getAttributes("defaut_Year") != null) {
                String defautYear = commandes.nBase.getAttributes("defaut_Year");
                if (commandes.nBase.getChild(defautYear) != null) {
                    if (commandes.nBase.getChild(defautYear).getNumberChildren()>0) {
                        // The new window shows itself from its own initialize, so no reference to
                        // it is kept.
                        new gestionnaire();
                    } else {
                        JPanel panel = new JPanel();
                        JLabel message = new JLabel("<html><p>Dans la base de données, il n'y a pas de donnée<br>pour l'année universitaire "+defautYear+"</p></html>");
                        panel.add(message);
                        JOptionPane.showMessageDialog(null, panel, "Erreur", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else {
                JPanel panel = new JPanel();
                JLabel message = new JLabel("<html><p>Dans la base de données, il n'y a pas d'année universitaire par défaut.</p></html>");
                panel.add(message);
                JOptionPane.showMessageDialog(null, panel, "Erreur", JOptionPane.ERROR_MESSAGE);
            }
        } else {
                JPanel panel = new JPanel();
                JLabel message = new JLabel("<html><p>Dans la base de données est vide.</p></html>");
                panel.add(message);
                JOptionPane.showMessageDialog(null, panel, "Erreur", JOptionPane.ERROR_MESSAGE);
        }
    }
}
