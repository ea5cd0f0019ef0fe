package com.selvenor.petalarm.mall;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import petalarm.server.LocalServer;
import petalarm.server.Store;

/** The payment host, which only tests stand for: it changes the local server's store directly. */
public final class Payments {

    private static final Store.Kind TRADE = new Store.Kind("mall_trade");
    private static final Store.Kind ORDER = new Store.Kind("mall_order");
    private static final Store.Kind MESSAGE = new Store.Kind("mall_message");

    /**
     * The payment host's report that the user paid for productId (an order id, or a VIP plan id)
     * through the request last handed out for it: the order becomes paid, or the VIP level and
     * end date are set. False when no unpaid request exists.
     */
    @SuppressWarnings("unchecked")
    public static boolean reportPaid(LocalServer s, Store.User user, int productId) {
        List<Map<String, Object>> trades = s.store.list(user, TRADE,
                t -> (Integer) t.get("product_id") == productId && (Integer) t.get("paid") == 0);
        if (trades.isEmpty()) {
            return false;
        }
        Map<String, Object> trade = trades.get(trades.size() - 1);
        trade.put("paid", 1);
        if ("order".equals(trade.get("kind"))) {
            List<Map<String, Object>> orders = s.store.list(user, ORDER, "id", productId);
            if (orders.isEmpty() || (Integer) orders.get(0).get("status") != 0) {
                return false;
            }
            Map<String, Object> order = orders.get(0);
            order.put("status", 1);
            order.put("paid_at", Store.now());
            List<Map<String, Object>> lines = (List<Map<String, Object>>) order.get("lines");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("type", 5);
            msg.put("link_id", order.get("id"));
            msg.put("title", "支付成功");
            msg.put("content", "订单" + order.get("order_sn") + "已支付，等待发货");
            msg.put("goods_title", lines.isEmpty() ? "" : lines.get(0).get("title"));
            s.store.add(user, MESSAGE, msg);
        } else {
            int months = (Integer) trade.get("months");
            long now = Store.now();
            Object end = user.fields.get("vip_end");
            long from = end instanceof Number && ((Number) end).longValue() > now ? ((Number) end).longValue() : now;
            user.fields.put("level", 1);
            user.fields.put("vip_start", String.valueOf(now));
            user.fields.put("vip_end", from + months * 30L * 86400);
        }
        return true;
    }
}
