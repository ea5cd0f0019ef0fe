/*
 * Holds a card kind as four values. The four-argument constructor fills them all, while the
 * no-argument one leaves type and imageRes at 0 and both strings null.
 */
package module.bean;

/**
 * A card kind on the card home page: type, picture resource, title and description.
 */
public class CardMainBean {

    private int type;
    /**
     * An int identifier rather than a string URL, unlike the image fields in the other beans.
     */
    private int imageRes;
    private String title;
    private String content;

    public CardMainBean() {
    }

    public CardMainBean(int type, int imageRes, String title, String content) {
        this.type = type;
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
