/*
 * Wraps a list of reviews that starts empty; getComment_list returns that same list object.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class RateListBean {

    private List<RateBean> comment_list = new ArrayList<>();

    public List<RateBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<RateBean> comment_list) {
        this.comment_list = comment_list;
    }
}
