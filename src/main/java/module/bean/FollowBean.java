/*
 * Holds one follow record: an int id, an int relation code and a nested UserInfoBean.
 */
package module.bean;

public class FollowBean {

    private int id;
    private int relation;
    /**
     * Built eagerly, so getUser_info is non-null until a setter passes null.
     */
    private UserInfoBean user_info = new UserInfoBean();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }
}
