/*
 * Pairs a list of CommentBean entries with a separate int comment_num.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentListBean {

    private List<CommentBean> comment_list = new ArrayList<>();
    /**
     * Stored apart from comment_list, so it can differ from comment_list.size(); nothing here
     * keeps the two equal.
     */
    private int comment_num;

    public List<CommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentBean> comment_list) {
        this.comment_list = comment_list;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
