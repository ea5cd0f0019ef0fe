/*
 * Carries one comment with its author, an optional target user, nested replies of the same type
 * and a raw resources string. Only two members do more than store a value. setTo_user_info turns a
 * Gson JsonElement into a UserInfoBean, but only when the element is a JSON object.
 * getResourceList parses the stored resources string into ResourcesBean objects each time it is
 * called. Replies in s_comments are CommentBean instances themselves, so comments nest as deep as
 * the data goes.
 */
package module.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommentBean {

    private int id;
    private int post_id;
    private String content;
    private String created_at;
    private int to_user_id;
    private UserInfoBean user_info;
    /**
     * Typed as Object because its setter takes a JsonElement; after that setter runs it holds
     * either a UserInfoBean or null.
     */
    private Object to_user_info;
    private String resources;
    /**
     * s_comment_num is set separately and is never derived from this list's size.
     */
    private List<CommentBean> s_comments;
    private int s_comment_num;
    public boolean is_praise;
    private int praise;
    private int post_type;

    public int getPost_type() {
        return post_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getS_comment_num() {
        return s_comment_num;
    }

    public void setS_comment_num(int s_comment_num) {
        this.s_comment_num = s_comment_num;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public Object getTo_user_info() {
        return to_user_info;
    }

    /**
     * Only a JSON object is kept, converted into a UserInfoBean by a fresh Gson. A JSON array, a
     * JSON null, a primitive or a Java null each set the field to null, which overwrites any
     * earlier value.
     */
    public void setTo_user_info(JsonElement to_user_info) {
        // 根据 to_user_info 的类型解析方式
        if (to_user_info != null && to_user_info.isJsonArray()) {
            // 处理数组类型的情况，数组不保存
            to_user_info.getAsJsonArray();
            this.to_user_info = null;
        } else if (to_user_info != null && to_user_info.isJsonObject()) {
            // 处理对象类型的情况
            Gson gson = new Gson();
            this.to_user_info = gson.fromJson(to_user_info, UserInfoBean.class);
        } else {
            // 处理异常情况
            this.to_user_info = null;
        }
    }

    public String getResources() {
        return resources;
    }

    /**
     * Parses resources on every call and does not cache the result. A null or empty string returns
     * null. Malformed JSON prints the stack trace and also returns null, so a caller cannot tell
     * missing resources from broken ones.
     */
    public List<ResourcesBean> getResourceList() {
        if (resources == null || resources.isEmpty())
            return null;
        try {
            // The anonymous TypeToken subclass keeps the generic List<ResourcesBean> type at run
            // time, so Gson builds ResourcesBean elements instead of generic maps.
            return new Gson().fromJson(resources, new TypeToken<List<ResourcesBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public List<CommentBean> getS_comments() {
        return s_comments;
    }

    public void setS_comments(List<CommentBean> s_comments) {
        this.s_comments = s_comments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }
}
