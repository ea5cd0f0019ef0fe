/*
 * Describes one food type by id, name and icon, with a selection flag.
 */
package module.bean;

public class BreedFoodTypeBean {

    private int id;
    private String name;
    private String icon;
    /**
     * Exposed as the bean property "check" through isCheck and setCheck; it defaults to false, so
     * a new item starts unselected.
     */
    private boolean isCheck;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
