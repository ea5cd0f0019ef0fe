/*
 * Carries two distances, a day count and a list of WalkBean entries as mutable fields with plain
 * accessors.
 */
package module.bean;

import java.util.List;

public class WalkHomeBean {

    private double walk_distance;
    private int walk_days;
    private double today_distance;
    private List<WalkBean> walks;

    public double getWalk_distance() {
        return walk_distance;
    }

    public void setWalk_distance(double walk_distance) {
        this.walk_distance = walk_distance;
    }

    public int getWalk_days() {
        return walk_days;
    }

    public void setWalk_days(int walk_days) {
        this.walk_days = walk_days;
    }

    public double getToday_distance() {
        return today_distance;
    }

    public void setToday_distance(double today_distance) {
        this.today_distance = today_distance;
    }

    public List<WalkBean> getWalks() {
        return walks;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getWalks; null is kept as is.
     */
    public void setWalks(List<WalkBean> walks) {
        this.walks = walks;
    }

}
