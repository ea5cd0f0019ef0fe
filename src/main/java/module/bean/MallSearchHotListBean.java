/*
 * Wraps a list of plain strings that starts empty. getHot_search returns that list itself, not a
 * copy.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class MallSearchHotListBean {

    private List<String> hot_search = new ArrayList<>();

    public List<String> getHot_search() {
        return hot_search;
    }

    public void setHot_search(List<String> hot_search) {
        this.hot_search = hot_search;
    }
}
