/*
 * Describes one coupon offer: a face value, a minimum amount, long start and end values, created
 * and sent counts, and an is_get flag.
 */
package module.bean;

public class CouponCenterBean {

    private int id;
    private double denomination;
    private double min_amount;
    /**
     * Both are longs with no unit conversion here, while DailyCrazyTimeListBean keeps its start_at
     * and end_at as ints.
     */
    private long start_at;
    private long end_at;
    /**
     * create_num and send_num are stored independently, and nothing checks that send_num stays at
     * or below create_num.
     */
    private int create_num;
    private int send_num;
    private boolean is_get;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDenomination() {
        return denomination;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public double getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(double min_amount) {
        this.min_amount = min_amount;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public int getCreate_num() {
        return create_num;
    }

    public void setCreate_num(int create_num) {
        this.create_num = create_num;
    }

    public int getSend_num() {
        return send_num;
    }

    public void setSend_num(int send_num) {
        this.send_num = send_num;
    }

    /**
     * Named isIs_get because the boolean field is called is_get and the bean getter adds the is
     * prefix.
     */
    public boolean isIs_get() {
        return is_get;
    }

    public void setIs_get(boolean is_get) {
        this.is_get = is_get;
    }
}
