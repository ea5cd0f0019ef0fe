/*
 * Groups UserCallerListBean entries under the shijian string. data holds that group's list and
 * stays null until setData is called.
 */
package module.bean;

import java.util.List;

/**
 * Visitors of one day (shijian).
 */
public class UserCallerGroupBean {

    private String shijian;
    private List<UserCallerListBean> data;

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public List<UserCallerListBean> getData() {
        return data;
    }

    public void setData(List<UserCallerListBean> data) {
        this.data = data;
    }
}
