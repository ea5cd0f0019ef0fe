/*
 * Carries a list of coupon records, each holding an id, a denomination, a minimum amount and a
 * validity window as two long timestamps. The outer bean owns only the list, and CouponBean has no
 * checks between its fields.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class DiscountBean {

    /**
     * Starts as an empty list, so getCoupon_list never returns null unless setCoupon_list is given
     * null.
     */
    private List<CouponBean> coupon_list = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change this bean.
     */
    public List<CouponBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * start_at and end_at are epoch seconds.
     */
    public static class CouponBean {

        private int id;
        private double denomination;
        private double min_amount;
        /**
         * To build a java.util.Date, multiply by 1000L first: a start_at of 1600 becomes 1600000
         * ms.
         */
        private long start_at;
        private long end_at;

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
    }
}
