/*
 * Forms a region tree in which each node has an id and a name and holds further AreaBean nodes in
 * child.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province, city or county; alphabet and alpha are the pinyin initials filled in on the client.
 */
public class AreaBean {

    private int id;
    private String name;
    private String alphabet;
    private String alpha;
    /**
     * Starts empty, so a leaf node reports an empty list rather than null, and a recursive walk
     * down child stops there without a null check.
     */
    private List<AreaBean> child = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public List<AreaBean> getChild() {
        return child;
    }

    public void setChild(List<AreaBean> child) {
        this.child = child;
    }
}
