/*
 * Holds one caller's uid, avatar, nickname and creation time, each read and written through plain
 * accessors.
 */
package module.bean;

/**
 * created_at is epoch seconds.
 */
public class UserCallerListBean {

    private int uid;
    private String avatar;
    private String nickname;
    /**
     * A boxed Long, so it is null when unset. In that state, unboxing it or multiplying it by 1000
     * to get milliseconds for a Date throws NullPointerException.
     */
    private Long created_at;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }
}
