/*
 * Holds one banner entry's title, photo and photourl strings, each null until set; photo and
 * photourl are separate fields and neither is derived from the other.
 */
package module.bean;

public class SquareBannerBean {

    private String title;
    private String photo;
    private String photourl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }
}
