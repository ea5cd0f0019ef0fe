/*
 * Holds one review: the reviewer, a score, comment text, image URLs, creation time and a reply
 * text.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class RateBean {

    /**
     * user_info has no default and is null until set, unlike images, which starts as an empty
     * list.
     */
    private UserInfoBean user_info;
    /**
     * score is a float, so a fractional value such as 4.5 is kept as is.
     */
    private float score;
    private String comment;
    private List<String> images = new ArrayList<>();
    private String created_at;
    /**
     * reply_content stays null when no reply has been set, so readers need a null test before
     * showing it.
     */
    private String reply_content;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
