/*
 * Carries one topic's text fields, colour, follow state, several counts and a list of user
 * avatars, all reached through getters and setters. It and its nested UserlistBean are both
 * Serializable, so a whole topic with its avatar list can go through Java serialization, for
 * example as an Intent extra. This works only when the List object stored in userlist is itself
 * serializable.
 */
package module.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable {

    private String id;
    private String name;
    private String description;
    private String avatar;
    private String content;
    private String color;
    /**
     * An int rather than a boolean, so callers compare it against a number. An unset value reads
     * 0.
     */
    private int is_follow;
    /**
     * These counts are Strings, so callers must parse them before doing any arithmetic. An unset
     * count is null, not 0.
     */
    private String followcount;
    private String count;
    private String num;
    private String zongcount;
    /**
     * Null until setUserlist is called. The getter returns the stored list object itself, so
     * changes made through it show up in this bean.
     */
    private List<UserlistBean> userlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getFollowcount() {
        return followcount;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getZongcount() {
        return zongcount;
    }

    public void setZongcount(String zongcount) {
        this.zongcount = zongcount;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Elements must be Serializable too. If any element in the list is not, serializing the outer
     * bean fails with NotSerializableException.
     */
    public static class UserlistBean implements Serializable {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
