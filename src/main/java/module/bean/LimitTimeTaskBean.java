/*
 * Wraps a list of task records. Each nested UtaskBean has a status code, a description, a title
 * and an int val, and is a class distinct from GrowthTaskBean.UtaskBean, so neither can be
 * assigned to the other.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class LimitTimeTaskBean {

    /**
     * Starts empty, so getUtask is non-null until setUtask is given null.
     */
    private List<UtaskBean> utask = new ArrayList<>();

    public List<UtaskBean> getUtask() {
        return utask;
    }

    public void setUtask(List<UtaskBean> utask) {
        this.utask = utask;
    }

    public static class UtaskBean {

        private int status;
        private String desc;
        private String title;
        private int val;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }
}
