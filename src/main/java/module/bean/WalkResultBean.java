/*
 * Carries only an int id, which reads 0 until setId is called.
 */
package module.bean;

public class WalkResultBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
