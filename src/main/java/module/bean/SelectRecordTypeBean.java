/*
 * Pairs a title string with the int rescources. The only constructor sets both, and setters can
 * change them later. Because no no-argument constructor is declared, every creation must supply
 * both values.
 */
package module.bean;

public class SelectRecordTypeBean {
    private String title;
    private int rescources;

    public SelectRecordTypeBean(String title, int rescources) {
        this.title = title;
        this.rescources = rescources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRescources() {
        return rescources;
    }

    public void setRescources(int rescources) {
        this.rescources = rescources;
    }
}
