/*
 * Wraps a list of task records, each with a status code, two text fields, an int val and two int
 * counters, finish and num.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class GrowthTaskBean {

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

    /**
     * status 0 not done, 1 done; finish of num steps done.
     */
    public static class UtaskBean {

        private int status;
        private String desc;
        private String title;
        private int val;
        /**
         * A progress fraction needs floating division. With finish 2 and num 5, 2 / 5 gives 0 as
         * ints, but 2 / (double) 5 gives 0.4. Guard against a num of 0 first.
         */
        private int finish;
        private int num;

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

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
