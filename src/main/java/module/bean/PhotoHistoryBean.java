/*
 * Holds one photo's image string and creation time; the one-argument constructor sets only img and
 * leaves created_at null until setCreated_at is called.
 */
package module.bean;

/**
 * One photo; created_at is epoch seconds.
 */
public class PhotoHistoryBean {

    private String img;
    private String created_at;

    public PhotoHistoryBean() {
    }

    public PhotoHistoryBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
