/*
 * Holds only a nickname and an avatar string for an account, both null until set, with no other
 * data or checks.
 */
package module.bean;

public class ShareAccountCheckBean {
    private String nickname;
    private String avatar;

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
}
