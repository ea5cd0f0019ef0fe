/*
 * Wraps a ranking list that starts empty, so it can be iterated before any setter runs.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class RankListBean {

    private List<RankBean> rank_list = new ArrayList<>();

    public List<RankBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankBean> rank_list) {
        this.rank_list = rank_list;
    }
}
