package module.bean;

/**
 * An album folder; image is left untyped, Gson gives a map holding the cover under "image".
 */
public class AlbumFolderBean {

    private int id;
    private String title;
    private int imagenum;
    private Object image;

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

    public int getImagenum() {
        return imagenum;
    }

    public void setImagenum(int imagenum) {
        this.imagenum = imagenum;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
