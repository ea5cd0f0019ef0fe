package module.bean;

/**
 * A gallery photo or video as shown in the album grid. It is a ResourcesBean so the viewer can
 * take the day's list directly; thumb_image starts as the picture itself.
 */
public class GalleryBean extends ResourcesBean {

    private int id;
    private String thumb_image;

    public GalleryBean() {
    }

    public GalleryBean(int id, int type, String image, String video) {
        super(type, image, video, "");
        this.id = id;
        this.thumb_image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }
}
