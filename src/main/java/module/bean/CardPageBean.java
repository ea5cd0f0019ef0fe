/*
 * Pairs an int id with a photo URL string for one card page entry.
 */
package module.bean;

public class CardPageBean {

    private int id;
    private String photourl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }
}
