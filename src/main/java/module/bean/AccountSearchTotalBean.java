/*
 * Holds a search total as a count, two totals (one an int, one a double) and a list of
 * AccountDayBillBean entries, each read and written unchanged through plain accessors.
 */
package module.bean;

import java.util.List;

public class AccountSearchTotalBean {
    private int num;
    private int shouzong;
    private double zhizong;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getShouzong() {
        return shouzong;
    }

    public void setShouzong(int shouzong) {
        this.shouzong = shouzong;
    }

    public double getZhizong() {
        return zhizong;
    }

    public void setZhizong(double zhizong) {
        this.zhizong = zhizong;
    }

    /**
     * Starts null until setList runs, so callers must check it before iterating.
     */
    private List<AccountDayBillBean> list;

    public List<AccountDayBillBean> getList() {
        return list;
    }

    public void setList(List<AccountDayBillBean> list) {
        this.list = list;
    }
}
