/*
 * Groups everything shown for one post: the main Info record, the author as a UserInfoBean, an
 * optional pet, an optional topic and an optional comment. Only info and user_info start as empty
 * instances; pet_info, topic_info and comment stay null until set, so code reading them has to
 * check for null. Getters return the stored objects themselves, so edits made through them change
 * this bean. The nested classes are plain holders with no logic.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A post or Q&A entry with its author, pet, topic and, in "my comments", the comment made on it.
 */
public class PostBean {

    /**
     * Initialised so getInfo and getUser_info return a usable object on a fresh bean; a setter
     * given null undoes this.
     */
    private Info info = new Info();
    private UserInfoBean user_info = new UserInfoBean();
    /**
     * These three have no default, so each getter returns null until its setter has been called
     * with an object.
     */
    private PetInfo pet_info;
    private TopicListBean topic_info;
    private Comment comment;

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

    public PetInfo getPet_info() {
        return pet_info;
    }

    public void setPet_info(PetInfo pet_info) {
        this.pet_info = pet_info;
    }

    public TopicListBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicListBean topic_info) {
        this.topic_info = topic_info;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * is_favorite is public because callers read it both as a field and through isIs_favorite.
     */
    public static class Info {

        private int id;
        private String title;
        private String content;
        private String name;
        private String created_at;
        /**
         * resources starts as an empty list, so a post without media can still be iterated;
         * getResources returns that same list object.
         */
        private List<ResourcesBean> resources = new ArrayList<>();
        public boolean is_favorite;
        /**
         * The counters are plain ints, and nothing here keeps favorite_num in step with
         * is_favorite; changing one does not touch the other.
         */
        private int favorite_num;
        private int comment_num;
        private int shared_num;
        private int type;
        private int visibility;
        private double distance;
        /**
         * type, visibility and is_top are int codes stored as set; is_top is not a boolean, so a
         * test must compare it with a number.
         */
        private int is_top;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        /**
         * Boolean getter with the is prefix, so bean-style tools see the property as is_favorite,
         * matching the public field's name.
         */
        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getFavorite_num() {
            return favorite_num;
        }

        public void setFavorite_num(int favorite_num) {
            this.favorite_num = favorite_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getShared_num() {
            return shared_num;
        }

        public void setShared_num(int shared_num) {
            this.shared_num = shared_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }
    }

    /**
     * Pet summary on a post: every field here, including id, birth_at and sex, is a String,
     * whereas OtherPetListBean.PetlistBean keeps id and sex as ints and birth_at as a long, so
     * values need converting between the two.
     */
    public static class PetInfo {

        private String id;
        private String name;
        private String avatar;
        private String birth_at;
        private String pet_type_name;
        private String sex;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirth_at() {
            return birth_at;
        }

        public void setBirth_at(String birth_at) {
            this.birth_at = birth_at;
        }

        public String getPet_type_name() {
            return pet_type_name;
        }

        public void setPet_type_name(String pet_type_name) {
            this.pet_type_name = pet_type_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * Holds a comment's post_type code, creation time as a string and its text, with no checks on
     * any of them.
     */
    public static class Comment {

        private int post_type;
        private String created_at;
        private String content;

        public int getPost_type() {
            return post_type;
        }

        public void setPost_type(int post_type) {
            this.post_type = post_type;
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
}
