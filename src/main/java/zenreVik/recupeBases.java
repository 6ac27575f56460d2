/*
 * Stores the node tree of commandes.nBase as XML in base.xml through StAX. Each node is a noeud
 * element with its name in nom, then its attributes as empty attribut elements with cle and valeur
 * in map order, then its children nested inside. recupeLaBase rebuilds the tree with a stack of
 * open nodes, and sauvegardeLaBase writes it recursively. A missing file gives an empty root. A
 * read error is shown and then rethrown, while a write error is only shown.
 */
package zenreVik;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Lecture et écriture de la base dans base.xml (dossier de lancement) :
 * un élément noeud par noeud, ses attributs en éléments attribut, ses enfants imbriqués.
 */
public class recupeBases {

    /**
     * This is a relative path, so the file lives in the working directory.
     */
    static final String FICHIER = "base.xml";

    /**
     * Lit base.xml ; sans base.xml, une racine vide
     */
    public static noeud recupeLaBase() {
        noeud racine = new noeud("base");
        File f = new File(FICHIER);
        if (!f.exists()) {
            return racine;
        }
        try (InputStream entree = new FileInputStream(f)) {
            XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(entree, "UTF-8");
            Deque<noeud> pile = new ArrayDeque<>();
            while (r.hasNext()) {
                int evenement = r.next();
                // An attribut belongs to the innermost open node, which is the top of the stack.
                if (evenement == XMLStreamConstants.START_ELEMENT && r.getLocalName().equals("attribut")) {
                    pile.peek().setAttributes(r.getAttributeValue(null, "cle"), r.getAttributeValue(null, "valeur"));
                } else if (evenement == XMLStreamConstants.START_ELEMENT) {
                    noeud n = new noeud(r.getAttributeValue(null, "nom"));
                    if (pile.isEmpty()) {
                        racine = n;
                    } else {
                        pile.peek().addChild(n);
                    }
                    pile.push(n);
                } else if (evenement == XMLStreamConstants.END_ELEMENT && r.getLocalName().equals("noeud")) {
                    pile.pop();
                }
            }
            // Closing the reader does not close the stream, which the try block closes afterwards.
            r.close();
        } catch (IOException | XMLStreamException e) {
            commandes.erreur("La base " + FICHIER + " n'a pas pu être lue :<br>" + e.getMessage());
            // Rethrowing keeps callers from going on with a partly read tree once the dialog is
            // closed.
            throw new IllegalStateException(e);
        }
        return racine;
    }

    /**
     * Écrit commandes.nBase dans base.xml
     */
    public static void sauvegardeLaBase() {
        try (OutputStream sortie = new FileOutputStream(FICHIER)) {
            XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(sortie, "UTF-8");
            // The declared encoding matches the one the writer was created with and the one
            // recupeLaBase reads with.
            w.writeStartDocument("UTF-8", "1.0");
            ecrit(w, commandes.nBase);
            w.writeEndDocument();
            w.close();
        } catch (IOException | XMLStreamException e) {
            commandes.erreur("La base n'a pas pu être enregistrée dans " + FICHIER + " :<br>" + e.getMessage());
        }
    }

    /**
     * The recursion goes as deep as the tree: root, year, formation and student.
     */
    private static void ecrit(XMLStreamWriter w, noeud n) throws XMLStreamException {
        // The newlines are only layout. The reader ignores character data because it handles only
        // element events.
        w.writeCharacters("\n");
        w.writeStartElement("noeud");
        // The nom attribute has to be written right after the start tag, before any nested
        // content.
        w.writeAttribute("nom", n.getName());
        for (Map.Entry<String, String> entry : n.getAttributes().entrySet()) {
            w.writeCharacters("\n");
            w.writeEmptyElement("attribut");
            w.writeAttribute("cle", entry.getKey());
            w.writeAttribute("valeur", entry.getValue());
        }
        for (noeud enfant : n.getChildren()) {
            ecrit(w, enfant);
        }
        w.writeEndElement();
    }
}
