/*
 * Holds one resource row as five strings: id, type, image, video and a creation date.
 */
package module.bean;

/**
 * id and type arrive as strings; created_date is "yyyy-MM-dd".
 */
public class GalleryResourceListBean {

    /**
     * Integer.parseInt on id or type throws NumberFormatException for null or non-numeric text, so
     * check before converting.
     */
    private String id;
    private String type;
    private String image;
    /**
     * Like every field here, it is null until set, because no constructor assigns defaults.
     */
    private String video;
    private String created_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
