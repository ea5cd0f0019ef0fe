/*
 * Wraps a list of GoodsBean results that starts empty, so getResults is non-null until it is set
 * to null.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class MallSearchBean {

    private List<GoodsBean> results = new ArrayList<>();

    public List<GoodsBean> getResults() {
        return results;
    }

    public void setResults(List<GoodsBean> results) {
        this.results = results;
    }
}
