/*
 * Holds one item with an id, an image string, an int type and a boxed timestamp.
 */
package module.bean;

/**
 * type 1 is an image; effectime is epoch seconds.
 */
public class GalleryRecycleListBean {

    private int id;
    private String image;
    private int type;
    /**
     * A Long rather than a long, so it stays null when no value is set, and unboxing it then
     * throws NullPointerException.
     */
    private Long effectime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getEffectime() {
        return effectime;
    }

    public void setEffectime(Long effectime) {
        this.effectime = effectime;
    }
}
