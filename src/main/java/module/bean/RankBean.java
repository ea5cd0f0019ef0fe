/*
 * Pairs a user with a total distance stored as a double; user_info has no default, so getUser_info
 * returns null until it is set.
 */
package module.bean;

public class RankBean {

    private UserInfoBean user_info;
    private double total_distance;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public double getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(double total_distance) {
        this.total_distance = total_distance;
    }
}
