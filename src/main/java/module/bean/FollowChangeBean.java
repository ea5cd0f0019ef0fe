package module.bean;

/**
 * Posted in a list after a follow or unfollow of user id succeeded.
 */
public class FollowChangeBean {

    private int id;
    private boolean isFollow;

    public FollowChangeBean() {
    }

    public FollowChangeBean(int id, boolean isFollow) {
        this.id = id;
        this.isFollow = isFollow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
