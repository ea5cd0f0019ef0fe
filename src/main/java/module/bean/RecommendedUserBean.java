/*
 * Holds a recommended user's id, avatar, nickname, name and level; the id is a String here, while
 * SearchUserInfoBean keeps its id as an int, so comparing ids across the two needs a conversion.
 */
package module.bean;

public class RecommendedUserBean {

    private String id;
    private String avatar;
    private String nickname;
    private String name;
    /**
     * level is a plain int with no range check.
     */
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
