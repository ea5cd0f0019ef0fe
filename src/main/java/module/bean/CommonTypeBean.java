/*
 * Pairs a display name with an int type code. The two-argument constructor sets both, and the
 * no-argument one leaves name null and type 0.
 */
package module.bean;

public class CommonTypeBean {

    private String name;
    private int type;

    public CommonTypeBean() {
    }

    public CommonTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
