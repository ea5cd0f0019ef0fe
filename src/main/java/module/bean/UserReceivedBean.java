/*
 * Holds an int id and an int type, both 0 until set. The type values are not given any meaning
 * here.
 */
package module.bean;

public class UserReceivedBean {

    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
