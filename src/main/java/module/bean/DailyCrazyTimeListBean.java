/*
 * Wraps sale slots under time_list, which starts empty so the getter is non-null by default.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class DailyCrazyTimeListBean {

    private List<TimeListBean> time_list = new ArrayList<>();

    public List<TimeListBean> getTime_list() {
        return time_list;
    }

    public void setTime_list(List<TimeListBean> time_list) {
        this.time_list = time_list;
    }

    /**
     * A sale slot; start_at and end_at are epoch seconds.
     */
    public static class TimeListBean {

        private int id;
        /**
         * As ints, these fields cap at 2,147,483,647, whereas CouponCenterBean stores its start_at
         * and end_at as longs; nothing here checks that start_at is before end_at.
         */
        private int start_at;
        private int end_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStart_at() {
            return start_at;
        }

        public void setStart_at(int start_at) {
            this.start_at = start_at;
        }

        public int getEnd_at() {
            return end_at;
        }

        public void setEnd_at(int end_at) {
            this.end_at = end_at;
        }
    }
}
