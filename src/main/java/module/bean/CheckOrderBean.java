/*
 * Gathers the data for checking out an order: a default address, a Balance of costs, a Deduct with
 * coupons, the goods lines and the available express options. The three object fields start null
 * while both lists start empty, so readers must null-check default_address, balance and deduct but
 * not the lists.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderBean {

    /**
     * Null until setDefault_address is called.
     */
    private AddressBean default_address;
    private Balance balance;
    private Deduct deduct;
    /**
     * Both lists start empty, so they can be looped over without a null check unless a setter
     * stores null.
     */
    private List<GoodsListBean> goods_list = new ArrayList<>();
    private List<Express> available_express = new ArrayList<>();

    public AddressBean getDefault_address() {
        return default_address;
    }

    public void setDefault_address(AddressBean default_address) {
        this.default_address = default_address;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public Deduct getDeduct() {
        return deduct;
    }

    public void setDeduct(Deduct deduct) {
        this.deduct = deduct;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Express> getAvailable_express() {
        return available_express;
    }

    public void setAvailable_express(List<Express> available_express) {
        this.available_express = available_express;
    }

    public static class Balance {

        /**
         * The three amounts are independent fields, and nothing here combines them into a payable
         * sum; any total is computed by the caller.
         */
        private double goods_cost;
        private double postage_cost;
        private double postage_deduct;

        public double getGoods_cost() {
            return goods_cost;
        }

        public void setGoods_cost(double goods_cost) {
            this.goods_cost = goods_cost;
        }

        public double getPostage_cost() {
            return postage_cost;
        }

        public void setPostage_cost(double postage_cost) {
            this.postage_cost = postage_cost;
        }

        public double getPostage_deduct() {
            return postage_deduct;
        }

        public void setPostage_deduct(double postage_deduct) {
            this.postage_deduct = postage_deduct;
        }
    }

    public static class Deduct {

        /**
         * Holds DiscountBean.CouponBean entries and starts empty, so a Deduct with no coupons
         * gives an empty list rather than null.
         */
        private List<DiscountBean.CouponBean> coupon = new ArrayList<>();

        public List<DiscountBean.CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<DiscountBean.CouponBean> coupon) {
            this.coupon = coupon;
        }
    }

    /**
     * A goods line carries only a title and a quantity, with no price.
     */
    public static class GoodsListBean {

        private String title;
        private int num;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * An express option carries only its int id.
     */
    public static class Express {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
