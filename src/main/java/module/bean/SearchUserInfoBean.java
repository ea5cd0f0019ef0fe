/*
 * Holds one user search result: a numeric id, avatar, nickname and a relation code.
 */
package module.bean;

public class SearchUserInfoBean {

    private int id;
    private String avatar;
    private String nickname;
    /**
     * relation is an int code stored as set; nothing here defines or checks its values, so its
     * meaning lives with whatever code reads it.
     */
    private int relation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
