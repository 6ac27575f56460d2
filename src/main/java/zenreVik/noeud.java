package zenreVik;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Noeud de l'arbre de la base : un nom, des attributs (dans l'ordre
 * où ils ont été posés) et des enfants.
 */
public class noeud {
    private String name;
    /**
     * Keeps the order in which keys were first set. Setting an existing key again leaves it in
     * place, so attribute order in base.xml follows the first import.
     */
    private Map<String, String> attributes = new LinkedHashMap<>();
    private List<noeud> children = new ArrayList<>();

    public noeud(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAttributes(String key) {
        return attributes.get(key);
    }

    /**
     * Returns the node's own map, so changes made through it change the node.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * The node's own list; the tests insert children through it directly.
     */
    public List<noeud> getChildren() {
        return children;
    }

    public int getNumberChildren() {
        return children.size();
    }

    /**
     * L'enfant de ce nom, ou null
     */
    public noeud getChild(String name) {
        // The first child with this name wins. addChild does not check names, so a later child
        // with the same name is never found here.
        for (noeud child : children) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public void addChild(noeud child) {
        children.add(child);
    }
}
