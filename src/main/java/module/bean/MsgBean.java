/*
 * Holds one notification in three parts: an Information record with codes, a read flag, a time and
 * text; an Info with a type and a resource list; and a UserInfoBean. Information and user_info are
 * created eagerly, but info starts null and its list has no default, so both need null checks.
 */
package module.bean;

import java.util.List;

public class MsgBean {

    private Information information = new Information();
    /**
     * Unlike the other two fields, this one is not created eagerly, so getInfo returns null until
     * setInfo is called.
     */
    private Info info;
    private UserInfoBean user_info = new UserInfoBean();

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * type 1 follow, 2 like, 3 comment; created_at in seconds.
     */
    public static class Information {

        private int type;
        private int post_type;
        private int link_id;
        /**
         * An int flag, not a boolean. The test is_read != 0 treats any nonzero value as set, while
         * == 1 accepts only 1.
         */
        private int is_read;
        /**
         * A String, so building a Date needs Long.parseLong and a multiply by 1000L: "1600"
         * becomes 1600000 ms.
         */
        private String created_at;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPost_type() {
            return post_type;
        }

        public void setPost_type(int post_type) {
            this.post_type = post_type;
        }

        public int getLink_id() {
            return link_id;
        }

        public void setLink_id(int link_id) {
            this.link_id = link_id;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class Info {

        private int type;
        /**
         * Has no initializer, so getResources can return null even when info itself is set.
         */
        private List<ResourcesBean> resources;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }
    }
}
