/*
 * Wraps a list of task records. The nested UtaskBean has two text fields, an int val, and a type
 * and link kept as strings.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class OnceTaskBean {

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
     * Has no status field, unlike GrowthTaskBean.UtaskBean and LimitTimeTaskBean.UtaskBean, and is
     * a class distinct from both.
     */
    public static class UtaskBean {

        private String desc;
        private String title;
        private int val;
        private String type;
        private String link;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
