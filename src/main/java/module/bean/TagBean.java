/*
 * Holds an int id, a name and a boolean is_select, each read and written through a plain getter
 * and setter. is_select reads false until setIs_select is called.
 */
package module.bean;

public class TagBean {

    private int id;
    private String name;
    private boolean is_select;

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

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
