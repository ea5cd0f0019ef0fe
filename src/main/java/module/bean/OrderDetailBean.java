/*
 * Models one order's detail as a tree of nested static classes: the order header, a delivery
 * address, the goods lines, a cost breakdown and an express tracking link. Every top-level part
 * starts as an empty instance or an empty list, so a fresh bean can be walked without null checks
 * until a setter stores null. Getters return the stored objects and the list themselves, not
 * copies, so changes made through them show in the bean. No method computes or validates anything;
 * every value is kept exactly as set.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    /**
     * These defaults keep getOrder, getAddress, getBalance and getExpress non-null on a freshly
     * built bean; passing null to the matching setter removes that guarantee.
     */
    private Order order = new Order();
    private AddressBean address = new AddressBean();
    /**
     * Starts empty, not null, so the goods lines of a new bean can be iterated at once;
     * getOrder_goods returns this same list object until setOrder_goods replaces it.
     */
    private List<OrderGoodsBean> order_goods = new ArrayList<>();
    private Balance balance = new Balance();
    private Express express = new Express();

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public Express getExpress() {
        return express;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    /**
     * Order header with int status codes, a double total and string timestamps; nothing here reads
     * or checks the codes, and the timestamps are never parsed.
     */
    public static class Order {

        private int status;
        private int refund_apply_status;
        private double total_price;
        private String order_sn;
        private String created_at;
        private String paid_at;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRefund_apply_status() {
            return refund_apply_status;
        }

        public void setRefund_apply_status(int refund_apply_status) {
            this.refund_apply_status = refund_apply_status;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPaid_at() {
            return paid_at;
        }

        public void setPaid_at(String paid_at) {
            this.paid_at = paid_at;
        }
    }

    /**
     * One goods line: goods_id and num sit beside a SnapGoodsInfo with the title and image, which
     * starts as an empty instance so getSnap_goods_info is non-null on a fresh line.
     */
    public static class OrderGoodsBean {

        private int id;
        private int goods_id;
        private int num;
        private SnapGoodsInfo snap_goods_info = new SnapGoodsInfo();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public SnapGoodsInfo getSnap_goods_info() {
            return snap_goods_info;
        }

        public void setSnap_goods_info(SnapGoodsInfo snap_goods_info) {
            this.snap_goods_info = snap_goods_info;
        }
    }

    public static class SnapGoodsInfo {

        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Cost breakdown as four separate doubles; no method combines them, and Order.total_price is
     * stored on its own rather than derived from these values.
     */
    public static class Balance {

        private double goods_cost;
        private double postage_cost;
        private double postage_deduct;
        private double coupon_deduct;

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

        public double getCoupon_deduct() {
            return coupon_deduct;
        }

        public void setCoupon_deduct(double coupon_deduct) {
            this.coupon_deduct = coupon_deduct;
        }
    }

    /**
     * Holds only a tracking query URL string, null until set.
     */
    public static class Express {

        private String query_url;

        public String getQuery_url() {
            return query_url;
        }

        public void setQuery_url(String query_url) {
            this.query_url = query_url;
        }
    }
}
