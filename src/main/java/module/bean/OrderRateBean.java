/*
 * Holds one goods line being rated: id, name, avatar, score, comment text and attached image URLs,
 * with plain accessors.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods line to rate; round-tripped as JSON between the order screens.
 */
public class OrderRateBean {

    private int id;
    private String name;
    private String avatar;
    /**
     * score is an int with no range check, so any value passed to setScore is kept.
     */
    private int score;
    /**
     * comment starts as an empty string and images as an empty list, so a new bean has neither
     * null; getImages returns the live list, so adding to it changes the bean.
     */
    private String comment = "";
    private List<String> images = new ArrayList<>();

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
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
}
