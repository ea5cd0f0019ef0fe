/*
 * Holds two lists of DataBean records, my_share_list and share_me_list, both starting empty so
 * they can be iterated at once.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareAccountListBean {

    private List<DataBean> my_share_list = new ArrayList<>();
    private List<DataBean> share_me_list = new ArrayList<>();

    /**
     * Returns the live list, so adding or removing entries through it changes this bean.
     */
    public List<DataBean> getMy_share_list() {
        return my_share_list;
    }

    public void setMy_share_list(List<DataBean> my_share_list) {
        this.my_share_list = my_share_list;
    }

    public List<DataBean> getShare_me_list() {
        return share_me_list;
    }

    public void setShare_me_list(List<DataBean> share_me_list) {
        this.share_me_list = share_me_list;
    }

    /**
     * One sharing entry: an id, an int status code and the other user; user_info has no default
     * and is null until set.
     */
    public static class DataBean {

        private int id;
        private int status;
        private UserInfoBean user_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }
    }
}
