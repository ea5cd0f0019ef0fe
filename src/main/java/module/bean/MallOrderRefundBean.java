/*
 * Holds an order's goods as OrderDetailBean.OrderGoodsBean entries, a nested Order with a total
 * and a postage cost, and a list of reasons, each with an id and a name. Both lists start empty
 * and Order is created eagerly, so getters are non-null until a setter passes null.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class MallOrderRefundBean {

    private List<OrderDetailBean.OrderGoodsBean> order_goods = new ArrayList<>();
    private Order order = new Order();
    private List<ApplyRefundReasonBean> apply_refund_reason = new ArrayList<>();

    public List<OrderDetailBean.OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderDetailBean.OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<ApplyRefundReasonBean> getApply_refund_reason() {
        return apply_refund_reason;
    }

    public void setApply_refund_reason(List<ApplyRefundReasonBean> apply_refund_reason) {
        this.apply_refund_reason = apply_refund_reason;
    }

    public static class Order {

        private double total_price;
        /**
         * A String while total_price is a double, so adding them needs Double.parseDouble, which
         * throws NumberFormatException on non-numeric text. For 99.5 and "10" the sum is 109.5.
         */
        private String real_postage_cost;

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public String getReal_postage_cost() {
            return real_postage_cost;
        }

        public void setReal_postage_cost(String real_postage_cost) {
            this.real_postage_cost = real_postage_cost;
        }
    }

    public static class ApplyRefundReasonBean {

        /**
         * Use id, not name, to tell reasons apart, since nothing here keeps names unique.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
