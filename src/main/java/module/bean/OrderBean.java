/*
 * Holds one order in three parts: an OrderInfo with an id, two status codes, a creation time, an
 * order number and a total; the goods list; and an express record. The goods list and the express
 * record use classes nested in OrderDetailBean. All three fields start non-null, so getters need
 * no null check until a setter passes null.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderBean {

    private OrderInfo order_info = new OrderInfo();
    /**
     * Reuses OrderDetailBean.OrderGoodsBean, so a change to that class changes what both this bean
     * and MallOrderRefundBean hold.
     */
    private List<OrderDetailBean.OrderGoodsBean> order_goods = new ArrayList<>();
    private OrderDetailBean.Express express = new OrderDetailBean.Express();

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public List<OrderDetailBean.OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderDetailBean.OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public OrderDetailBean.Express getExpress() {
        return express;
    }

    public void setExpress(OrderDetailBean.Express express) {
        this.express = express;
    }

    public static class OrderInfo {

        private int id;
        private int status;
        /**
         * status and refund_apply_status are two independent int codes, and nothing here keeps
         * them consistent.
         */
        private int refund_apply_status;
        private String created_at;
        private String order_sn;
        /**
         * A double, so summing item prices of 0.1 and 0.2 gives 0.30000000000000004. Round before
         * comparing the sum with this total.
         */
        private double total_price;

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

        public int getRefund_apply_status() {
            return refund_apply_status;
        }

        public void setRefund_apply_status(int refund_apply_status) {
            this.refund_apply_status = refund_apply_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }
    }
}
