// Stand-in for the app's backend (the server behind module.net.IApi): the mall. Browsing and
// searching the catalogue (MallCatalogue), each user's cart, addresses, coupons, orders and order
// messages, reviews, refunds, the VIP plans, and the payment requests for WeChat pay and Alipay.
// Payment itself is a billing host: nothing here marks an order paid or makes a user VIP (only the
// tests do, through the store); an order is shipped only through ship, the merchant's step.
package petalarm.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import petalarm.server.MallCatalogue.Brand;
import petalarm.server.MallCatalogue.Category;
import petalarm.server.MallCatalogue.Goods;
import petalarm.server.MallCatalogue.Spec;

public final class MallRoutes {

    /** Order status: 0 unpaid, 1 paid (to ship), 2 shipped, 3 received (to review), 4 reviewed, 10 cancelled. */
    static final int UNPAID = 0, PAID = 1, SHIPPED = 2, RECEIVED = 3, RATED = 4, CANCELLED = 10;
    /** Flat postage, waived from this goods cost on. */
    static final double POSTAGE = 10, FREE_POSTAGE_FROM = 99;
    /** The one delivery service (CheckOrderBean.available_express). */
    static final int EXPRESS_ID = 1;
    /** MallMsgBean type of order notices (user/shopInfoList type 5). */
    static final int MSG_ORDER = 5;

    static final Store.Kind CART = new Store.Kind("mall_cart", "goods_id", 0, "goods_spec_id", 0, "num", 1, "is_checked", 1);
    static final Store.Kind ADDRESS = new Store.Kind("mall_address", "province", 0, "city", 0, "county", 0,
            "province_name", "", "city_name", "", "county_name", "", "address", "", "contacter", "", "mobile", "");
    static final Store.Kind ORDER = new Store.Kind("mall_order");
    static final Store.Kind COUPON = new Store.Kind("mall_coupon");
    static final Store.Kind MESSAGE = new Store.Kind("mall_message");
    /** A payment request handed to WeChat pay or Alipay: the order or VIP plan and its amount. */
    static final Store.Kind TRADE = new Store.Kind("mall_trade");

    private static final Map<LocalServer, MallRoutes> BY_SERVER = new WeakHashMap<>();

    private final LocalServer s;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Stock left per spec id, across all users. */
    private final Map<Integer, Integer> stock = new HashMap<>();
    /** Reviews of all users, newest last: goods_id, score, comment, images, created_at, user_info. */
    private final List<Map<String, Object>> rates = new ArrayList<>();
    /** How often each keyword was searched. */
    private final Map<String, Integer> keywords = new HashMap<>();
    /** Coupons handed out per coupon id. */
    private final Map<Integer, Integer> couponsSent = new HashMap<>();
    /** The coupon centre's validity window: from the day the server started, for 30 days. */
    private final long couponStart, couponEnd;

    private MallRoutes(LocalServer s) {
        this.s = s;
        for (Goods g : MallCatalogue.GOODS) {
            for (Spec spec : g.specs) {
                stock.put(spec.id, spec.stock);
            }
        }
        for (String word : MallCatalogue.SEED_KEYWORDS) {
            keywords.put(word, 0);
        }
        couponStart = dayStart(0);
        couponEnd = dayStart(30);
    }

    static void register(LocalServer s) {
        MallRoutes m = new MallRoutes(s);
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, m);
        }
        // The WebView opens it without a token: the order number finds the order.
        s.open("order/track", c -> {
            for (Store.User user : s.store.users()) {
                for (Map<String, Object> order : s.store.list(user, ORDER, "order_sn", c.param("sn", ""))) {
                    if (order.containsKey("shipped_at")) {
                        return new LocalServer.Html("<html><head><meta charset=\"utf-8\"></head><body><p>" + order.get("order_sn")
                                + "</p><p>已发货 " + format((Long) order.get("shipped_at")) + "</p>"
                                + ((Integer) order.get("status") == SHIPPED ? "" : "<p>已签收</p>") + "</body></html>");
                    }
                }
            }
            throw new Refused(404, "No such shipment");
        });
        // ---- catalogue ----
        s.open("goods/catList", c -> m.categories(c.intParam("p_pet_type", 0)));
        s.open("goods/brandList", c -> m.brands(c.intParam("p_pet_type", 0)));
        s.open("goods/brandShow", c -> {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Category cat : MallCatalogue.CATEGORIES) {
                if (cat.parent == 0 && !m.goods(g -> g.brand == c.intParam("brand_id", 0) && g.parentCat() == cat.id).isEmpty()) {
                    cats.add(category(cat, false));
                }
            }
            return map("goods_cat", cats);
        });
        s.open("goods/brandGoodsList", c -> Store.page(m.goodsList(m.goods(g -> g.brand == c.intParam("brand_id", 0)
                && inCats(g, c.param("p_goods_cat", ""))), c.user), c));
        s.open("goods/goodsList", c -> Store.page(m.goodsList(m.goods(g -> inCats(g, c.param("p_goods_cat", ""))
                && (c.intParam("goods_cat", 0) == 0 || g.cat == c.intParam("goods_cat", 0))), c.user), c));
        s.open("goods/search", c -> m.search(c));
        s.open("goods/searchPage", c -> map("hot_search", m.hotKeywords()));
        s.open("goods/filterOption", c -> m.filterOption(c.param("p_goods_cat", "")));
        s.open("goods/detail", c -> m.detail(c.intParam("id", 0), c.user));
        s.open("goods/commentList", c -> map("comment_list",
                Store.page(m.rates(c.intParam("goods_id", 0), c.intParam("tab", 0)), c)));
        s.open("goods/activityTimeList", c -> map("time_list", m.flashSessions()));
        s.open("goods/activityGoodsList", c -> Store.page(m.flashGoods(c.intParam("activity_id", 0)), c));
        // ---- cart ----
        s.route("goods/cartList", c -> map("cart_list", m.cart(c.user)));
        s.route("goods/addToCart", c -> {
            m.addToCart(c.user, c.intParam("goods_id", 0), c.intParam("goods_spec_id", 0), c.intParam("num", 1));
            return null;
        });
        s.route("goods/changeGoodsNum", c -> {
            Map<String, Object> item = s.store.get(c.user, CART, c.intParam("id", 0));
            int num = c.intParam("num", 0);
            if (num < 1 || num > 99) {
                throw new Refused("The quantity must be between 1 and 99");
            }
            item.put("num", num);
            return null;
        });
        s.route("goods/batchSaveCart", c -> {
            for (Object o : m.jsonList(c.param("cart_goods", "[]"))) {
                Map<?, ?> row = (Map<?, ?>) o;
                int id = toInt(row.get("id"));
                int num = toInt(row.get("num"));
                if (num <= 0) {
                    s.store.delete(c.user, CART, id);
                } else {
                    s.store.get(c.user, CART, id).put("num", Math.min(num, 99));
                }
            }
            return null;
        });
        s.route("goods/cartGoodsChecked", c -> {
            int checked = c.intParam("is_checked", 0) == 1 ? 1 : 0;
            for (Object id : m.jsonList(c.param("ids", "[]"))) {
                s.store.get(c.user, CART, toInt(id)).put("is_checked", checked);
            }
            return null;
        });
        // ---- addresses ----
        s.route("user/myAddress", c -> m.addresses(c.user));
        s.route("user/saveAddress", c -> m.saveAddress(c));
        s.route("user/deleteAddress", c -> {
            s.store.delete(c.user, ADDRESS, c.intParam("id", 0));
            return null;
        });
        s.open("user/allRegion", c -> MallCatalogue.regions(0));
        // ---- coupons ----
        s.route("goods/couponList", c -> Store.page(m.couponCentre(c.user), c));
        s.route("goods/getCoupon", c -> {
            m.takeCoupon(c.user, c.intParam("coupon_config_id", 0));
            return null;
        });
        s.route("goods/myCoupons", c -> map("coupon_list", Store.page(m.myCoupons(c.user, c.intParam("nav", 0)), c)));
        // ---- checkout and orders ----
        s.route("order/checkCartOrder", c -> m.check(c.user, m.checkedCartLines(c.user)));
        s.route("order/checkOrder", c -> m.check(c.user, m.singleLine(c)));
        s.route("order/createCartOrder", c -> {
            List<Map<String, Object>> lines = m.checkedCartLines(c.user);
            Map<String, Object> result = m.createOrder(c, lines);
            for (Map<String, Object> line : lines) {
                s.store.delete(c.user, CART, (Integer) line.get("cart_id"));
            }
            return result;
        });
        s.route("order/createOrder", c -> m.createOrder(c, m.singleLine(c)));
        s.route("order/orderList", c -> {
            int status = c.intParam("status", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : m.orders(c.user)) {
                if (status < 0 || (Integer) order.get("status") == status) {
                    list.add(m.orderBean(order));
                }
            }
            return Store.page(list, c);
        });
        s.route("order/orderNumList", c -> {
            // In the order of the user page's shortcuts: to pay, to receive, to ship, to review.
            List<Map<String, Object>> nums = new ArrayList<>();
            for (int status : new int[]{UNPAID, SHIPPED, PAID, RECEIVED}) {
                int n = 0;
                for (Map<String, Object> order : m.orders(c.user)) {
                    if ((Integer) order.get("status") == status) {
                        n++;
                    }
                }
                nums.add(map("num", n));
            }
            return nums;
        });
        s.route("order/detail", c -> m.orderDetail(m.order(c.user, c.intParam("id", 0))));
        s.route("order/cancelOrder", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            m.requireStatus(order, "Only an unpaid order can be cancelled", UNPAID);
            order.put("status", CANCELLED);
            m.release(c.user, order);
            m.message(c.user, order, "订单已取消", "您的订单" + order.get("order_sn") + "已取消");
            return null;
        });
        s.route("order/confirmOrder", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            m.requireStatus(order, "The order has not been shipped", SHIPPED);
            order.put("status", RECEIVED);
            m.message(c.user, order, "已确认收货", "您的订单" + order.get("order_sn") + "已确认收货，快去评价吧");
            return null;
        });
        s.route("order/deleteOrder", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            m.requireStatus(order, "Only a finished or cancelled order can be deleted", RATED, CANCELLED);
            s.store.delete(c.user, ORDER, (Integer) order.get("id"));
            return null;
        });
        s.route("order/reOrder", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            for (Map<String, Object> line : lines(order)) {
                m.addToCart(c.user, (Integer) line.get("goods_id"), (Integer) line.get("goods_spec_id"), (Integer) line.get("num"));
            }
            return null;
        });
        s.route("order/doComment", c -> m.rate(c));
        s.route("order/applyRefundPage", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("total_price", order.get("total_price"));
            o.put("real_postage_cost", money((Double) order.get("postage_cost") - (Double) order.get("postage_deduct")));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("order_goods", m.orderGoods(order));
            page.put("order", o);
            page.put("apply_refund_reason", refundReasons());
            return page;
        });
        s.route("order/applyRefund", c -> {
            Map<String, Object> order = m.order(c.user, c.intParam("id", 0));
            m.requireStatus(order, "Only a paid order can be refunded", PAID, SHIPPED, RECEIVED);
            if ((Integer) order.get("refund_apply_status") != 0) {
                throw new Refused("A refund has already been requested");
            }
            String reason = null;
            for (Map<String, Object> r : refundReasons()) {
                if ((Integer) r.get("id") == c.intParam("reason_id", 0)) {
                    reason = (String) r.get("name");
                }
            }
            if (reason == null) {
                throw new Refused("Please choose a refund reason");
            }
            order.put("refund_apply_status", 1);
            order.put("refund_reason", reason);
            order.put("refund_description", c.param("description", ""));
            m.message(c.user, order, "退款申请已提交", "订单" + order.get("order_sn") + "的退款申请已提交：" + reason);
            return null;
        });
        // ---- order messages ----
        LocalServer.Handler messages = c -> {
            int lastId = c.intParam("last_id", 0);
            int size = c.intParam("size", 10);
            Integer type = null;
            try {
                type = Integer.valueOf(c.param("type", "").trim());
            } catch (NumberFormatException e) {
                // a non-numeric type names no kind of message of this store: all of them
            }
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> all = s.store.list(c.user, MESSAGE);
            for (int i = all.size() - 1; i >= 0 && list.size() < size; i--) {
                Map<String, Object> msg = all.get(i);
                if ((lastId == 0 || (Integer) msg.get("id") < lastId) && (type == null || type.equals(msg.get("type")))) {
                    list.add(messageBean(msg));
                    msg.put("is_read", 1);
                }
            }
            return list;
        };
        s.route("user/shopInfoList", messages);
        // ---- payment and VIP ----
        s.open("iospay/xgoodlist", c -> vipPlans());
        s.route("wxpay/wxpay", c -> {
            Map<String, Object> trade = m.trade(c.user, c.intParam("productid", 0), "wxpay");
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("partnerid", "local-merchant");
            req.put("prepayid", trade.get("prepay_id"));
            req.put("noncestr", trade.get("nonce"));
            req.put("timestamp", String.valueOf(trade.get("created_at")));
            req.put("package", "Sign=WXPay");
            // WeChat Pay's app request also carries the appid and is signed over its sorted pairs
            // plus the merchant's API key, as upper-case MD5 or HMAC-SHA256. This request has no
            // appid, and sign hashes the pairs with plain SHA-256 and no key.
            req.put("sign", sign(req));
            return req;
        });
        s.route("pay/alipay", c -> {
            Map<String, Object> trade = m.trade(c.user, c.intParam("productid", 0), "alipay");
            String biz = "{\"out_trade_no\":\"" + trade.get("prepay_id") + "\",\"total_amount\":\""
                    + String.format(Locale.US, "%.2f", (Double) trade.get("amount")) + "\",\"subject\":\"" + trade.get("subject")
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("app_id", "local-app");
            info.put("biz_content", biz);
            info.put("charset", "utf-8");
            info.put("method", "alipay.trade.app.pay");
            info.put("timestamp", format((Long) trade.get("created_at")));
            info.put("version", "1.0");
            StringBuilder out = new StringBuilder();
            for (Entry<String, Object> e : info.entrySet()) {
                out.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8)).append('&');
            }
            // Alipay's app order string also carries sign_type and an RSA2 signature made with the
            // merchant's private key. This string has no sign_type, and its sign is the keyless
            // SHA-256 hex from sign.
            return out.append("sign=").append(sign(info)).toString();
        });
    }

    /**
     * Stands for the shop's merchant, whom the app has no screen for: ships the user's paid order
     * (status 1 -> 2) and leaves the order message. False when the order isn't paid or is gone.
     */
    public static boolean ship(LocalServer s, Store.User user, int orderId) {
        MallRoutes m;
        synchronized (BY_SERVER) {
            m = BY_SERVER.get(s);
        }
        Map<String, Object> order;
        try {
            order = m.order(user, orderId);
        } catch (Refused e) {
            return false;
        }
        if ((Integer) order.get("status") != PAID) {
            return false;
        }
        order.put("status", SHIPPED);
        order.put("shipped_at", Store.now());
        m.message(user, order, "订单已发货", "您的订单" + order.get("order_sn") + "已发货");
        return true;
    }

    // ---- catalogue ----

    private List<Goods> goods(Predicate<Goods> filter) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : MallCatalogue.GOODS) {
            if (filter.test(g)) {
                list.add(g);
            }
        }
        return list;
    }

    /** p_goods_cat: one top category id, a comma list of them, or ""/0 for all. */
    private static boolean inCats(Goods g, String cats) {
        if (cats == null || cats.trim().isEmpty() || cats.trim().equals("0")) {
            return true;
        }
        for (String id : cats.split(",")) {
            if (id.trim().equals(String.valueOf(g.parentCat()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean forPet(int petType, int categoryId) {
        Category cat = MallCatalogue.category(categoryId);
        return petType == 0 || (cat != null && cat.petType == petType);
    }

    private static Map<String, Object> category(Category cat, boolean withChildren) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", cat.id);
        out.put("title", cat.title);
        List<Map<String, Object>> children = new ArrayList<>();
        if (withChildren) {
            for (Category child : MallCatalogue.CATEGORIES) {
                if (child.parent == cat.id) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", child.id);
                    c.put("title", child.title);
                    c.put("icon", "");
                    children.add(c);
                }
            }
        }
        out.put("child", children);
        return out;
    }

    private static Map<String, Object> brand(Brand b) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", b.id);
        out.put("name", b.name);
        out.put("icon", "");
        out.put("country_name", b.country);
        return out;
    }

    private List<Map<String, Object>> categories(int petType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category cat : MallCatalogue.CATEGORIES) {
            if (cat.parent == 0 && forPet(petType, cat.id)) {
                Map<String, Object> out = category(cat, true);
                List<Map<String, Object>> brands = new ArrayList<>();
                for (Brand b : MallCatalogue.BRANDS) {
                    if (!goods(g -> g.brand == b.id && g.parentCat() == cat.id).isEmpty()) {
                        brands.add(brand(b));
                    }
                }
                out.put("brands", brands);
                list.add(out);
            }
        }
        return list;
    }

    private Map<String, Object> brands(int petType) {
        List<Map<String, Object>> recommend = new ArrayList<>();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Brand b : MallCatalogue.BRANDS) {
            boolean forPet = petType == 0;
            for (int p : b.petTypes) {
                forPet |= p == petType;
            }
            if (forPet) {
                recommend.add(brand(b));
                groups.computeIfAbsent(b.group, k -> new ArrayList<>()).add(brand(b));
            }
        }
        List<Map<String, Object>> types = new ArrayList<>();
        groups.forEach((name, list) -> {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("name", name);
            t.put("brands", list);
            types.add(t);
        });
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("recommend_brands", recommend);
        out.put("brand_types", types);
        return out;
    }

    private int sales(Goods g) {
        return g.baseSales + sold(g.id);
    }

    /** Units of the goods in the paid orders of all users. */
    private int sold(int goodsId) {
        int n = 0;
        for (Store.User user : s.store.users()) {
            for (Map<String, Object> order : s.store.list(user, ORDER, o -> (Integer) o.get("status") != UNPAID
                    && (Integer) o.get("status") != CANCELLED)) {
                for (Map<String, Object> line : lines(order)) {
                    n += (Integer) line.get("goods_id") == goodsId ? (Integer) line.get("num") : 0;
                }
            }
        }
        return n;
    }

    private int stockOf(Goods g) {
        int n = 0;
        for (Spec spec : g.specs) {
            n += stock.getOrDefault(spec.id, 0);
        }
        return n;
    }

    /** Goods in GoodsBean's shape. */
    private Map<String, Object> goodsBean(Goods g) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", g.id);
        out.put("image", "");
        out.put("title", g.title);
        out.put("introduction", g.introduction);
        out.put("month_sale_num", sales(g));
        out.put("price", g.price());
        out.put("origin_price", g.originPrice);
        return out;
    }

    private List<Map<String, Object>> goodsList(List<Goods> goods, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : goods) {
            list.add(goodsBean(g));
        }
        return list;
    }

    private Map<String, Object> search(Call c) {
        String words = c.param("keywords", "").trim();
        if (!words.isEmpty() && c.intParam("page", 1) <= 1) {
            keywords.merge(words, 1, Integer::sum);
        }
        String lower = words.toLowerCase(Locale.ROOT);
        int cat = c.intParam("goods_cat", 0);
        int brandId = c.intParam("brand_id", 0);
        List<Goods> found = goods(g -> {
            if (!inCats(g, c.param("p_goods_cat", "")) || (cat > 0 && g.cat != cat) || (brandId > 0 && g.brand != brandId)) {
                return false;
            }
            if (lower.isEmpty()) {
                return true;
            }
            Brand b = MallCatalogue.brand(g.brand);
            String text = (g.title + " " + g.introduction + " " + (b == null ? "" : b.name) + " "
                    + MallCatalogue.category(g.cat).title + " " + MallCatalogue.category(g.parentCat()).title).toLowerCase(Locale.ROOT);
            for (String word : lower.split("\\s+")) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        });
        switch (c.param("order", "")) {
            case "month_sale":
            case "sale":
                found.sort(Comparator.comparingInt((Goods g) -> sales(g)).reversed());
                break;
            case "new":
                found.sort(Comparator.comparingInt((Goods g) -> g.id).reversed());
                break;
            case "comment":
                found.sort(Comparator.comparingInt((Goods g) -> rates(g.id, 0).size()).reversed());
                break;
            case "price":
                found.sort(Comparator.comparingDouble(Goods::price));
                break;
            default:
                break;
        }
        return map("results", Store.page(goodsList(found, c.user), c));
    }

    private List<String> hotKeywords() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(keywords.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            if (words.size() < 8) {
                words.add(e.getKey());
            }
        }
        return words;
    }

    private Map<String, Object> filterOption(String cats) {
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Brand b : MallCatalogue.BRANDS) {
            if (!goods(g -> g.brand == b.id && inCats(g, cats)).isEmpty()) {
                brands.add(brand(b));
            }
        }
        List<Map<String, Object>> goodsCats = new ArrayList<>();
        for (Category cat : MallCatalogue.CATEGORIES) {
            if (cat.parent == 0 && !goods(g -> g.parentCat() == cat.id && inCats(g, cats)).isEmpty()) {
                goodsCats.add(category(cat, true));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hot_search", hotKeywords());
        out.put("brands", brands);
        out.put("goods_cats", goodsCats);
        return out;
    }

    private Map<String, Object> detail(int id, Store.User user) throws Refused {
        Goods g = MallCatalogue.goods(id);
        Map<String, Object> out = goodsBean(g);
        out.put("images", new ArrayList<String>());
        out.put("stock", stockOf(g));
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Spec spec : g.specs) {
            Map<String, Object> sp = new LinkedHashMap<>();
            sp.put("id", spec.id);
            sp.put("name", spec.name);
            sp.put("price", spec.price);
            sp.put("stock", stock.getOrDefault(spec.id, 0));
            specs.add(sp);
        }
        out.put("specs", specs);
        List<Map<String, Object>> params = new ArrayList<>();
        Brand b = MallCatalogue.brand(g.brand);
        if (b != null) {
            params.add(param("品牌", b.name));
        }
        for (int i = 0; i + 1 < g.params.length; i += 2) {
            params.add(param(g.params[i], g.params[i + 1]));
        }
        out.put("params", params);
        List<Map<String, Object>> all = rates(id, 0);
        int good = rates(id, 2).size();
        out.put("rate_count", all.size());
        out.put("rate", all.isEmpty() ? 0 : Math.round(good * 100f / all.size()));
        out.put("comment_list", all.subList(0, Math.min(2, all.size())));
        int inCart = 0;
        if (user != null) {
            for (Map<String, Object> item : s.store.list(user, CART)) {
                inCart += (Integer) item.get("num");
            }
        }
        out.put("cart_num", inCart);
        return out;
    }

    private static Map<String, Object> param(String name, String value) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", name);
        p.put("value", value);
        return p;
    }

    /** Reviews of the goods, newest first; tab 0 all, 1 with photos, 2 positive (4+), 3 critical. */
    private List<Map<String, Object>> rates(int goodsId, int tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = rates.size() - 1; i >= 0; i--) {
            Map<String, Object> r = rates.get(i);
            double score = ((Number) r.get("score")).doubleValue();
            boolean keep = (Integer) r.get("goods_id") == goodsId
                    && (tab != 1 || !((List<?>) r.get("images")).isEmpty())
                    && (tab != 2 || score >= 4)
                    && (tab != 3 || score < 4);
            if (keep) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- daily flash sale ----

    /** Today's three sessions, 10:00, 15:00 and 20:00, two hours each; ids yyyyMMdd and 1..3. */
    private List<Map<String, Object>> flashSessions() {
        List<Map<String, Object>> list = new ArrayList<>();
        int[] hours = {10, 15, 20};
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        for (int i = 0; i < hours.length; i++) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hours[i]);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long start = cal.getTimeInMillis() / 1000;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", Integer.parseInt(day) * 10 + i + 1);
            t.put("start_at", (int) start);
            t.put("end_at", (int) (start + 7200));
            list.add(t);
        }
        return list;
    }

    /** The session's goods (every third goods by session) at 80% of their price. */
    private List<Map<String, Object>> flashGoods(int activityId) {
        int session = activityId % 10;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : MallCatalogue.GOODS) {
            if (session < 1 || g.id % 3 != session - 1) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("image", "");
            info.put("title", g.title);
            info.put("price", g.price());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("goods_id", g.id);
            out.put("goods_info", info);
            out.put("price", money(g.price() * 0.8));
            out.put("stock", stockOf(g));
            out.put("sale_num", sold(g.id));
            list.add(out);
        }
        return list;
    }

    // ---- cart ----

    private void addToCart(Store.User user, int goodsId, int specId, int num) throws Refused {
        Goods g = MallCatalogue.goods(goodsId);
        Spec spec = MallCatalogue.spec(g, specId);
        if (num < 1) {
            throw new Refused("The quantity must be at least 1");
        }
        List<Map<String, Object>> same = s.store.list(user, CART,
                r -> (Integer) r.get("goods_id") == goodsId && (Integer) r.get("goods_spec_id") == spec.id);
        if (!same.isEmpty()) {
            Map<String, Object> item = same.get(0);
            item.put("num", Math.min(99, (Integer) item.get("num") + num));
            item.put("is_checked", 1);
            return;
        }
        Map<String, Object> item = CART.newRecord();
        item.put("goods_id", goodsId);
        item.put("goods_spec_id", spec.id);
        item.put("num", Math.min(99, num));
        s.store.add(user, CART, item);
    }

    /** The cart in CartBean's shape. */
    private List<Map<String, Object>> cart(Store.User user) throws Refused {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : s.store.list(user, CART)) {
            Goods g = MallCatalogue.goods((Integer) item.get("goods_id"));
            Spec spec = MallCatalogue.spec(g, (Integer) item.get("goods_spec_id"));
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("id", 0);
            activity.put("activity_id", 0);
            activity.put("is_join", false);
            activity.put("price", 0.0);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", item.get("id"));
            out.put("goods_id", g.id);
            out.put("num", item.get("num"));
            out.put("is_checked", item.get("is_checked"));
            out.put("title", g.title + " " + spec.name);
            out.put("image", "");
            out.put("price", spec.price);
            out.put("activity", activity);
            list.add(out);
        }
        return list;
    }

    // ---- addresses ----

    private List<Map<String, Object>> addresses(Store.User user) {
        List<Map<String, Object>> list = s.store.list(user, ADDRESS);
        // newest first: the first one is the default
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    private Map<String, Object> saveAddress(Call c) throws Refused {
        c.require("contacter", "Please enter the consignee's name");
        if (!c.require("mobile", "Please enter a phone number").matches("\\+?[0-9]{5,15}")) {
            throw new Refused("Please enter a valid phone number");
        }
        int province = c.intParam("province", 0), city = c.intParam("city", 0), county = c.intParam("county", 0);
        if (MallCatalogue.regionParent(county) != city || MallCatalogue.regionParent(city) != province
                || MallCatalogue.regionParent(province) != 0) {
            throw new Refused("Please choose the region");
        }
        c.require("address", "Please enter the street address");
        Map<String, Object> address = s.store.save(c.user, ADDRESS, c, "id");
        address.put("province_name", MallCatalogue.regionName(province));
        address.put("city_name", MallCatalogue.regionName(city));
        address.put("county_name", MallCatalogue.regionName(county));
        return address;
    }

    // ---- coupons ----

    private List<Map<String, Object>> couponCentre(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] cfg : MallCatalogue.COUPONS) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", cfg[0]);
            out.put("denomination", (double) cfg[1]);
            out.put("min_amount", (double) cfg[2]);
            out.put("start_at", couponStart);
            out.put("end_at", couponEnd);
            out.put("create_num", cfg[3]);
            out.put("send_num", couponsSent.getOrDefault(cfg[0], 0));
            out.put("is_get", !s.store.list(user, COUPON, "config_id", cfg[0]).isEmpty());
            list.add(out);
        }
        return list;
    }

    private void takeCoupon(Store.User user, int configId) throws Refused {
        for (int[] cfg : MallCatalogue.COUPONS) {
            if (cfg[0] != configId) {
                continue;
            }
            if (!s.store.list(user, COUPON, "config_id", configId).isEmpty()) {
                throw new Refused("You already have this coupon");
            }
            if (couponsSent.getOrDefault(configId, 0) >= cfg[3]) {
                throw new Refused("All of these coupons are gone");
            }
            couponsSent.merge(configId, 1, Integer::sum);
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("config_id", configId);
            coupon.put("denomination", (double) cfg[1]);
            coupon.put("min_amount", (double) cfg[2]);
            coupon.put("start_at", couponStart);
            coupon.put("end_at", couponEnd);
            coupon.put("order_id", 0);
            s.store.add(user, COUPON, coupon);
            return;
        }
        throw new Refused("This coupon is not on offer");
    }

    private static Map<String, Object> couponBean(Map<String, Object> coupon) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "denomination", "min_amount", "start_at", "end_at"}) {
            out.put(k, coupon.get(k));
        }
        return out;
    }

    private boolean usable(Map<String, Object> coupon) {
        long now = Store.now();
        return (Integer) coupon.get("order_id") == 0 && (Long) coupon.get("start_at") <= now && (Long) coupon.get("end_at") > now;
    }

    /** nav 2 used, 4 expired, otherwise the coupons that can still be used. */
    private List<Map<String, Object>> myCoupons(Store.User user, int nav) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : s.store.list(user, COUPON)) {
            boolean used = (Integer) coupon.get("order_id") != 0;
            boolean keep = nav == 2 ? used : nav == 4 ? !used && !usable(coupon) : usable(coupon);
            if (keep) {
                list.add(couponBean(coupon));
            }
        }
        return list;
    }

    // ---- checkout and orders ----

    /** One order line: goods, spec, num, price, title; cart_id when it comes from the cart. */
    private static Map<String, Object> line(Goods g, Spec spec, int num) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("goods_id", g.id);
        line.put("goods_spec_id", spec.id);
        line.put("num", num);
        line.put("price", spec.price);
        line.put("title", g.title + " " + spec.name);
        line.put("image", "");
        return line;
    }

    private List<Map<String, Object>> checkedCartLines(Store.User user) throws Refused {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : s.store.list(user, CART, "is_checked", 1)) {
            Goods g = MallCatalogue.goods((Integer) item.get("goods_id"));
            Map<String, Object> line = line(g, MallCatalogue.spec(g, (Integer) item.get("goods_spec_id")), (Integer) item.get("num"));
            line.put("cart_id", item.get("id"));
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new Refused("Please choose goods in your cart");
        }
        return lines;
    }

    private List<Map<String, Object>> singleLine(Call c) throws Refused {
        Goods g = MallCatalogue.goods(c.intParam("goods_id", 0));
        int num = c.intParam("num", 1);
        if (num < 1) {
            throw new Refused("The quantity must be at least 1");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line(g, MallCatalogue.spec(g, c.intParam("goods_spec_id", 0)), num));
        return lines;
    }

    private static double goodsCost(List<Map<String, Object>> lines) {
        double cost = 0;
        for (Map<String, Object> line : lines) {
            cost += (Double) line.get("price") * (Integer) line.get("num");
        }
        return money(cost);
    }

    /** order/checkOrder and checkCartOrder: CheckOrderBean. */
    private Map<String, Object> check(Store.User user, List<Map<String, Object>> lines) {
        double cost = goodsCost(lines);
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("goods_cost", cost);
        balance.put("postage_cost", POSTAGE);
        balance.put("postage_deduct", cost >= FREE_POSTAGE_FROM ? POSTAGE : 0.0);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : s.store.list(user, COUPON)) {
            if (usable(coupon) && (Double) coupon.get("min_amount") <= cost) {
                coupons.add(couponBean(coupon));
            }
        }
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", line.get("title"));
            item.put("num", line.get("num"));
            goodsList.add(item);
        }
        List<Map<String, Object>> addresses = addresses(user);
        Map<String, Object> out = new LinkedHashMap<>();
        if (!addresses.isEmpty()) {
            out.put("default_address", addresses.get(0));
        }
        out.put("balance", balance);
        out.put("deduct", map("coupon", coupons));
        out.put("goods_list", goodsList);
        out.put("available_express", java.util.Collections.singletonList(map("id", EXPRESS_ID)));
        return out;
    }

    private Map<String, Object> createOrder(Call c, List<Map<String, Object>> lines) throws Refused {
        Store.User user = c.user;
        if (c.intParam("express_id", 0) != EXPRESS_ID) {
            throw new Refused("Please choose a delivery service");
        }
        Map<String, Object> address;
        try {
            address = s.store.get(user, ADDRESS, c.intParam("address_id", 0));
        } catch (Refused e) {
            throw new Refused("Please choose a delivery address");
        }
        Map<Integer, Integer> wanted = new HashMap<>();
        for (Map<String, Object> line : lines) {
            wanted.merge((Integer) line.get("goods_spec_id"), (Integer) line.get("num"), Integer::sum);
        }
        for (Entry<Integer, Integer> e : wanted.entrySet()) {
            if (stock.getOrDefault(e.getKey(), 0) < e.getValue()) {
                throw new Refused("Not enough stock left");
            }
        }
        double cost = goodsCost(lines);
        Map<String, Object> coupon = null;
        if (c.intParam("coupon_id", 0) > 0) {
            coupon = s.store.get(user, COUPON, c.intParam("coupon_id", 0));
            if (!usable(coupon) || (Double) coupon.get("min_amount") > cost) {
                throw new Refused("This coupon can't be used for this order");
            }
        }
        double postage = POSTAGE, postageDeduct = cost >= FREE_POSTAGE_FROM ? POSTAGE : 0;
        double couponDeduct = coupon == null ? 0 : (Double) coupon.get("denomination");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("status", UNPAID);
        order.put("refund_apply_status", 0);
        order.put("lines", new ArrayList<>());
        for (Map<String, Object> line : lines) {
            Map<String, Object> l = new LinkedHashMap<>(line);
            l.remove("cart_id");
            l.put("id", s.store.nextId());
            ((List<Map<String, Object>>) order.get("lines")).add(l);
        }
        order.put("address", new LinkedHashMap<>(address));
        order.put("note", c.param("note", ""));
        order.put("coupon_id", coupon == null ? 0 : coupon.get("id"));
        order.put("goods_cost", cost);
        order.put("postage_cost", postage);
        order.put("postage_deduct", postageDeduct);
        order.put("coupon_deduct", couponDeduct);
        order.put("total_price", money(Math.max(0, cost + postage - postageDeduct - couponDeduct)));
        order.put("paid_at", 0L);
        s.store.add(user, ORDER, order);
        order.put("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format("%08d", (Integer) order.get("id")));
        for (Entry<Integer, Integer> e : wanted.entrySet()) {
            stock.merge(e.getKey(), -e.getValue(), Integer::sum);
        }
        if (coupon != null) {
            coupon.put("order_id", order.get("id"));
        }
        message(user, order, "订单已提交", "订单" + order.get("order_sn") + "已提交，请尽快付款");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", order.get("id"));
        out.put("trade_type", "goods_order");
        return out;
    }

    /** Puts the stock back and frees the coupon of a cancelled order. */
    private void release(Store.User user, Map<String, Object> order) {
        for (Map<String, Object> line : lines(order)) {
            stock.merge((Integer) line.get("goods_spec_id"), (Integer) line.get("num"), Integer::sum);
        }
        int couponId = (Integer) order.get("coupon_id");
        if (couponId > 0) {
            try {
                s.store.get(user, COUPON, couponId).put("order_id", 0);
            } catch (Refused e) {
                // the coupon is gone; nothing to free
            }
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    /** The user's orders, newest first. */
    private List<Map<String, Object>> orders(Store.User user) {
        List<Map<String, Object>> list = s.store.list(user, ORDER);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    private Map<String, Object> order(Store.User user, int id) throws Refused {
        try {
            return s.store.get(user, ORDER, id);
        } catch (Refused e) {
            throw new Refused("The order no longer exists");
        }
    }

    private void requireStatus(Map<String, Object> order, String msg, int... statuses) throws Refused {
        for (int st : statuses) {
            if ((Integer) order.get("status") == st) {
                return;
            }
        }
        throw new Refused(msg);
    }

    private List<Map<String, Object>> orderGoods(Map<String, Object> order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> line : lines(order)) {
            Map<String, Object> snap = new LinkedHashMap<>();
            snap.put("title", line.get("title"));
            snap.put("image", line.get("image"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", line.get("id"));
            out.put("goods_id", line.get("goods_id"));
            out.put("num", line.get("num"));
            out.put("snap_goods_info", snap);
            list.add(out);
        }
        return list;
    }

    /** The tracking page of a shipped order, served by order/track. */
    private Map<String, Object> express(Map<String, Object> order) {
        return map("query_url", order.containsKey("shipped_at") ? s.baseUrl() + "order/track?sn=" + order.get("order_sn") : "");
    }

    /** OrderBean. */
    private Map<String, Object> orderBean(Map<String, Object> order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", order.get("id"));
        info.put("status", order.get("status"));
        info.put("refund_apply_status", order.get("refund_apply_status"));
        info.put("created_at", format((Long) order.get("created_at")));
        info.put("order_sn", order.get("order_sn"));
        info.put("total_price", order.get("total_price"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_info", info);
        out.put("order_goods", orderGoods(order));
        out.put("express", express(order));
        return out;
    }

    /** OrderDetailBean. */
    private Map<String, Object> orderDetail(Map<String, Object> order) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", order.get("status"));
        o.put("refund_apply_status", order.get("refund_apply_status"));
        o.put("total_price", order.get("total_price"));
        o.put("order_sn", order.get("order_sn"));
        o.put("created_at", format((Long) order.get("created_at")));
        long paidAt = (Long) order.get("paid_at");
        o.put("paid_at", paidAt == 0 ? "" : format(paidAt));
        Map<String, Object> balance = new LinkedHashMap<>();
        for (String k : new String[]{"goods_cost", "postage_cost", "postage_deduct", "coupon_deduct"}) {
            balance.put(k, order.get(k));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order", o);
        out.put("address", order.get("address"));
        out.put("order_goods", orderGoods(order));
        out.put("balance", balance);
        out.put("express", express(order));
        return out;
    }

    private Object rate(Call c) throws Refused {
        Map<String, Object> order = order(c.user, c.intParam("id", 0));
        requireStatus(order, "Only a received order can be reviewed", RECEIVED);
        List<Object> comments = jsonList(c.param("comments", "[]"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : comments) {
            Map<?, ?> comment = (Map<?, ?>) o;
            Map<String, Object> line = null;
            for (Map<String, Object> l : lines(order)) {
                if ((Integer) l.get("id") == toInt(comment.get("id"))) {
                    line = l;
                }
            }
            if (line == null) {
                throw new Refused("The goods are not in this order");
            }
            int score = toInt(comment.get("score"));
            if (score < 1 || score > 5) {
                throw new Refused("Please rate every item");
            }
            Map<String, Object> userInfo = new LinkedHashMap<>();
            for (String k : new String[]{"id", "nickname", "avatar", "pendant", "level"}) {
                userInfo.put(k, c.user.fields.get(k));
            }
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("goods_id", line.get("goods_id"));
            rate.put("user_info", userInfo);
            rate.put("score", score);
            rate.put("comment", comment.get("comment") == null ? "" : String.valueOf(comment.get("comment")));
            rate.put("images", comment.get("images") instanceof List ? comment.get("images") : new ArrayList<>());
            rate.put("created_at", format(Store.now()));
            rate.put("reply_content", null);
            found.add(rate);
        }
        if (found.isEmpty()) {
            throw new Refused("Please rate every item");
        }
        rates.addAll(found);
        order.put("status", RATED);
        message(c.user, order, "评价成功", "感谢您对订单" + order.get("order_sn") + "的评价");
        return null;
    }

    private static List<Map<String, Object>> refundReasons() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"不想要了", "商品信息拍错", "地址填写错误", "商品缺货", "其他"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", i + 1);
            r.put("name", names[i]);
            list.add(r);
        }
        return list;
    }

    // ---- messages ----

    private void message(Store.User user, Map<String, Object> order, String title, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", MSG_ORDER);
        msg.put("link_id", order.get("id"));
        msg.put("title", title);
        msg.put("content", content);
        List<Map<String, Object>> lines = lines(order);
        msg.put("goods_title", lines.isEmpty() ? "" : lines.get(0).get("title"));
        s.store.add(user, MESSAGE, msg);
    }

    /** MallMsgBean. */
    private static Map<String, Object> messageBean(Map<String, Object> msg) {
        Map<String, Object> information = new LinkedHashMap<>();
        information.put("id", msg.get("id"));
        information.put("link_id", msg.get("link_id"));
        information.put("title", msg.get("title"));
        information.put("content", msg.get("content"));
        information.put("created_at", format((Long) msg.get("created_at")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("image", "");
        info.put("order_id", msg.get("link_id"));
        info.put("title", msg.get("goods_title"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("information", information);
        out.put("info", info);
        return out;
    }

    // ---- payment and VIP ----

    /** VipBean: the note starts with the price, which the VIP page reads as the amount to pay. */
    private static List<Map<String, Object>> vipPlans() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] plan : MallCatalogue.VIP_PLANS) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", plan[0]);
            p.put("num", plan[1]);
            p.put("note", plan[2] + "元/" + plan[1] + "个月");
            p.put("noteft", plan[2] + "元/" + plan[1] + "個月");
            p.put("noteen", plan[2] + " yuan for " + plan[1] + (plan[1] == 1 ? " month" : " months"));
            p.put("rulprice", String.valueOf(plan[2]));
            p.put("rulpriceft", String.valueOf(plan[2]));
            p.put("rulpriceen", String.valueOf(plan[2]));
            p.put("discount_price", plan[2]);
            p.put("is_recommend", plan[1] == 12 ? 1 : 0);
            p.put("title", plan[1] + "个月会员");
            p.put("titleft", plan[1] + "個月會員");
            p.put("titleen", plan[1] + (plan[1] == 1 ? "-month" : "-months") + " membership");
            list.add(p);
        }
        return list;
    }

    /**
     * A payment request for productId: the user's unpaid order with that id, else the VIP plan
     * with that id. Each call makes a new request (a new prepay id).
     */
    private Map<String, Object> trade(Store.User user, int productId, String channel) throws Refused {
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("product_id", productId);
        trade.put("channel", channel);
        trade.put("paid", 0);
        Map<String, Object> order = user.table(ORDER).get(productId);
        if (order != null) {
            if ((Integer) order.get("status") != UNPAID) {
                throw new Refused("This order can no longer be paid");
            }
            trade.put("kind", "order");
            trade.put("amount", order.get("total_price"));
            trade.put("subject", "订单" + order.get("order_sn"));
        } else {
            int[] plan = null;
            for (int[] p : MallCatalogue.VIP_PLANS) {
                if (p[0] == productId) {
                    plan = p;
                }
            }
            if (plan == null) {
                throw new Refused("Nothing to pay for");
            }
            trade.put("kind", "vip");
            trade.put("months", plan[1]);
            trade.put("amount", (double) plan[2]);
            trade.put("subject", plan[1] + "个月会员");
        }
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            nonce.append(Character.forDigit(random.nextInt(16), 16));
        }
        trade.put("nonce", nonce.toString());
        s.store.add(user, TRADE, trade);
        // With WeChat Pay the prepay id comes back from WeChat's order call. Here it is built
        // locally from the trade's store id and the first eight nonce digits: for example, trade
        // id 42 with nonce 3fa90c1b… gives local423fa90c1b.
        trade.put("prepay_id", "local" + trade.get("id") + nonce.substring(0, 8));
        return trade;
    }

    /** SHA-256 over the sorted key=value pairs: the request's signature. */
    private static String sign(Map<String, Object> fields) {
        StringBuilder text = new StringBuilder();
        fields.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .forEach(e -> text.append(e.getKey()).append('=').append(e.getValue()).append('&'));
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private List<Object> jsonList(String json) throws Refused {
        try {
            List<Object> list = gson.fromJson(json, List.class);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            throw new Refused("Bad request");
        }
    }

    private static int toInt(Object o) throws Refused {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            throw new Refused("Bad request");
        }
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    private static long dayStart(int days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis() / 1000;
    }
}
