/*
 * Holds one record with an int id, a title and a resource string. Every field is set only through
 * its setter, since there are no constructor arguments.
 */
package module.bean;

public class MaterialBean {

    private int id;
    private String title;
    private String resource;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
