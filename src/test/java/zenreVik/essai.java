/*
 * Provides shared test data and helpers that work in the working directory. The data is a sample
 * CSV with a byte order mark, three students in two formations and a blank line. The helpers reset
 * the base and import a CSV, write text files, render a tree as comparable text, find a showing
 * window by its title, and collect the Swing components of a type.
 */
package zenreVik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Jeu d'essai commun aux tests, qui tournent dans target/.
 */
class essai {

    /**
     * The leading BOM, the accented names and the empty line exercise header normalization and the
     * skipping of blank rows.
     */
    static final String CSV = "\uFEFFFormation;Individu - Code Etudiant;Individu - Prénom;Individu - Nom;"
            + "Profil étudiant lib.;Individu - Tél. portable;Groupe TD\n"
            + "L1 Droit;21900001;Zoé;Martin;Normal;0601020304;TD1\n"
            + "L1 Droit;21900002;Léo;Bernard;Normal;0605060708;TD2\n"
            + "\n"
            + "L2 Économie;21900003;Inès;Petit;Normal;0611121314;TD1\n";

    /**
     * Ni base chargée ni base.xml, puis le CSV donné importé
     */
    static void baseImportee(String csv) throws IOException {
        // Clearing both the in-memory base and base.xml makes recupeLaBase start from an empty
        // root.
        commandes.nBase = null;
        Files.deleteIfExists(Path.of("base.xml"));
        // A non-null result is a rejection message, and it is turned into an exception so the test
        // fails at once.
        if (lecture.importeCSV(fichier("inscriptions.csv", csv)) != null) {
            throw new IllegalStateException("importation refusée");
        }
    }

    static File fichier(String nom, String contenu) throws IOException {
        // Files.writeString encodes in UTF-8, which is the charset importeCSV reads.
        return Files.writeString(Path.of(nom), contenu).toFile();
    }

    /**
     * L'arbre entier en texte, pour comparer deux bases
     */
    static String decrit(noeud n) {
        // The attribute map prints in insertion order. Two trees therefore give equal text only if
        // their names, attribute order and values, and child order all match.
        StringBuilder texte = new StringBuilder("(" + n.getName() + " " + n.getAttributes());
        for (noeud enfant : n.getChildren()) {
            texte.append(decrit(enfant));
        }
        return texte.append(")").toString();
    }

    static Frame fenetre(String titre) {
        for (Frame f : Frame.getFrames()) {
            // Disposed or hidden frames are ignored, and the first showing frame with the exact
            // title wins.
            if (f.isShowing() && titre.equals(f.getTitle())) {
                return f;
            }
        }
        throw new AssertionError("pas de fenêtre " + titre);
    }

    static <T> List<T> composants(Container c, Class<T> type) {
        List<T> trouves = new ArrayList<>();
        for (Component enfant : c.getComponents()) {
            if (type.isInstance(enfant)) {
                trouves.add(type.cast(enfant));
            }
            // The search is depth first. A component that matches and is also a container is both
            // kept and searched inside.
            if (enfant instanceof Container) {
                trouves.addAll(composants((Container) enfant, type));
            }
        }
        return trouves;
    }
}
