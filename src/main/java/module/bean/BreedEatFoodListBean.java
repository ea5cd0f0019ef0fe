/*
 * Describes one food item by id, name, icon, explanatory text, an int pet type and three int stage
 * flags.
 */
package module.bean;

/**
 * pet_type 1 is cat; milk, young and grow_up are 1 when the food suits that stage.
 */
public class BreedEatFoodListBean {

    private int id;
    private String name;
    private String icon;
    private String explain;
    private int pet_type;
    /**
     * The three stage flags are separate ints with no check, so one food can be marked for several
     * stages at once, for example milk 1, young 1, grow_up 0; any other value is stored as is.
     */
    private int milk;
    private int young;
    private int grow_up;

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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getPet_type() {
        return pet_type;
    }

    public void setPet_type(int pet_type) {
        this.pet_type = pet_type;
    }

    public int getMilk() {
        return milk;
    }

    public void setMilk(int milk) {
        this.milk = milk;
    }

    public int getYoung() {
        return young;
    }

    public void setYoung(int young) {
        this.young = young;
    }

    public int getGrow_up() {
        return grow_up;
    }

    public void setGrow_up(int grow_up) {
        this.grow_up = grow_up;
    }
}
