/*
 * Holds a user's id, nickname, avatar, pendant, level and follow flag, each with a getter and
 * setter.
 */
package module.bean;

/**
 * is_follow is public because callers read it both as a field and through isIs_follow.
 */
public class UserInfoBean {

    private int id;
    private String nickname;
    private String avatar;
    private String pendant;
    /**
     * An int that reads 0 until setLevel is called.
     */
    private int level;
    /**
     * Reading this field directly returns the same value as isIs_follow. Writing it directly has
     * the same effect as setIs_follow. It defaults to false.
     */
    public boolean is_follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPendant() {
        return pendant;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
