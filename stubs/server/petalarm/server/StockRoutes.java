// Stand-in for the app's backend (the server behind module.net.IApi): the user's stock of pet goods
// (what is left after each use and restock, and the history of each item) and the recipes it serves.
package petalarm.server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockRoutes {

    /** The fields of StockBean; num is what is left; note_type a stock category (alarm/alarmlist type 5). */
    static final Store.Kind GOODS = new Store.Kind("goods",
            "title", "", "p_pet_type", 0, "image", "", "expire_at", 0L, "num", 0.0, "note_type", 0,
            "price", "", "note", "", "unit", "", "deposit_position", "", "unseal_time", "");

    /** One use (kind 3) or restock (kind 4) of an item; number as sent, use_date yyyy-MM-dd. */
    static final Store.Kind USE = new Store.Kind("goods_use",
            "goods_id", 0, "type", 3, "number", 0.0, "use_date", "");

    private static final List<String> UNITS = Arrays.asList("袋", "包", "罐", "盒", "瓶", "个", "kg", "g");

    /** Recipes: type (0 cat, 1 dog), name, English name, energy, fat, ingredients, steps. */
    private static final String[][] FOODS = {
            {"0", "鸡肉南瓜饭", "Chicken and pumpkin rice", "120kcal", "4g", "鸡胸肉、南瓜、米饭", "Chicken breast, pumpkin, rice", "煮熟切碎拌匀", "Cook, chop and mix"},
            {"0", "三文鱼蛋羹", "Salmon egg custard", "150kcal", "8g", "三文鱼、鸡蛋", "Salmon, egg", "蒸十分钟", "Steam for ten minutes"},
            {"1", "牛肉蔬菜粥", "Beef and vegetable porridge", "200kcal", "9g", "牛肉、胡萝卜、米", "Beef, carrot, rice", "小火慢煮", "Simmer slowly"},
            {"1", "鸡肝红薯泥", "Chicken liver and sweet potato mash", "160kcal", "5g", "鸡肝、红薯", "Chicken liver, sweet potato", "蒸熟压泥", "Steam and mash"},
    };

    static void register(LocalServer s) {
        s.route("store/storegoodsunit", c -> UNITS);
        s.route("store/savegoods", c -> {
            boolean added = c.intParam("id", 0) == 0;
            c.require("title", "Please enter the name");
            if (added && c.intParam("note_type", 0) == 0) {
                throw new Refused("Please choose a category");
            }
            Map<String, Object> goods = s.store.save(c.user, GOODS, c, "id");
            if (added) {
                goods.put("bought", goods.get("num"));
            }
            return goods;
        });
        s.route("store/deletegoods", c -> {
            int id = c.intParam("id", 0);
            s.store.delete(c.user, GOODS, id);
            s.store.list(c.user, USE, "goods_id", id).forEach(u -> c.user.table(USE).remove((Integer) u.get("id")));
            return null;
        });
        s.route("store/goodslist", c -> list(s, c));
        s.route("store/storegoodsuse", c -> {
            Map<String, Object> goods = s.store.get(c.user, GOODS, c.intParam("id", 0));
            double number = number(c);
            if (number > (Double) goods.get("num")) {
                throw new Refused("There is not that much left");
            }
            use(s, c, goods, 3, number, date(c));
            return null;
        });
        s.route("store/bhgoods", c -> {
            Map<String, Object> goods = s.store.get(c.user, GOODS, c.intParam("id", 0));
            use(s, c, goods, 4, number(c), LocalDate.now().toString());
            return null;
        });
        s.route("store/storegoodsuselog", c -> {
            Map<String, Object> goods = s.store.get(c.user, GOODS, c.intParam("id", 0));
            List<Map<String, Object>> uses = s.store.list(c.user, USE, "goods_id", goods.get("id"));
            uses.sort(Comparator.comparing((Map<String, Object> u) -> (String) u.get("use_date"))
                    .thenComparing(u -> (Integer) u.get("id")).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : uses) {
                Map<String, Object> item = new LinkedHashMap<>(u);
                item.put("number", AccountRoutes.money((Double) u.get("number")));
                item.put("unit", goods.get("unit"));
                list.add(item);
            }
            return list;
        });
        s.route("store/editstoregoodsuse", c -> {
            Map<String, Object> u = s.store.get(c.user, USE, c.intParam("id", 0));
            Map<String, Object> goods = s.store.get(c.user, GOODS, (Integer) u.get("goods_id"));
            double number = number(c);
            double sign = (Integer) u.get("type") == 4 ? 1 : -1;
            double left = (Double) goods.get("num") - sign * (Double) u.get("number") + sign * number;
            if (left < 0) {
                throw new Refused("There is not that much left");
            }
            goods.put("num", left);
            u.put("number", number);
            u.put("use_date", date(c));
            return null;
        });
        s.route("store/delstoregoodsuse", c -> {
            Map<String, Object> u = s.store.get(c.user, USE, c.intParam("id", 0));
            Map<String, Object> goods = s.store.get(c.user, GOODS, (Integer) u.get("goods_id"));
            double sign = (Integer) u.get("type") == 4 ? 1 : -1;
            goods.put("num", Math.max(0, (Double) goods.get("num") - sign * (Double) u.get("number")));
            s.store.delete(c.user, USE, (Integer) u.get("id"));
            return null;
        });
        s.open("shipu/shipulist", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < FOODS.length; i++) {
                String[] f = FOODS[i];
                if (!f[0].equals(c.param("type", "0").trim())) {
                    continue;
                }
                Map<String, Object> food = new LinkedHashMap<>();
                food.put("id", String.valueOf(i + 1));
                food.put("type", f[0]);
                food.put("name", f[1]);
                food.put("nameft", f[1]);
                food.put("nameen", f[2]);
                food.put("heat", f[3]);
                food.put("heatft", f[3]);
                food.put("heaten", f[3]);
                food.put("fat", f[4]);
                food.put("fatft", f[4]);
                food.put("faten", f[4]);
                food.put("food", f[5]);
                food.put("foodft", f[5]);
                food.put("fooden", f[6]);
                food.put("practice", f[7]);
                food.put("practiceft", f[7]);
                food.put("practiceen", f[8]);
                for (String empty : new String[]{"accessories", "suggestions", "ticket", "tips"}) {
                    food.put(empty, "");
                    food.put(empty + "ft", "");
                    food.put(empty + "en", "");
                }
                food.put("photourl", "");
                food.put("state", "1");
                food.put("pepnum", "0");
                food.put("zlnum", "0");
                food.put("ctime", "");
                list.add(food);
            }
            return Store.page(list, c);
        });
    }

    private static double number(Call c) throws Refused {
        try {
            double number = Double.parseDouble(c.param(c.has("number") ? "number" : "num", "").trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("Please enter a quantity");
    }

    private static String date(Call c) throws Refused {
        String date = c.param("use_date", "").trim();
        try {
            return LocalDate.parse(date).toString();
        } catch (DateTimeParseException e) {
            throw new Refused("Please choose a date");
        }
    }

    private static void use(LocalServer s, Call c, Map<String, Object> goods, int type, double number, String date) {
        goods.put("num", (Double) goods.get("num") + (type == 4 ? number : -number));
        Map<String, Object> u = USE.newRecord();
        u.put("goods_id", goods.get("id"));
        u.put("type", type);
        u.put("number", number);
        u.put("use_date", date);
        s.store.add(c.user, USE, u);
    }

    /** StockListBean: the items left (type 1) or used up (type 2) matching the keywords, by category. */
    private static Map<String, Object> list(LocalServer s, Call c) {
        boolean usedUp = c.intParam("type", 1) == 2;
        String kw = c.param("keywords", "").trim().toLowerCase(Locale.ROOT);
        Map<Integer, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        List<Map<String, Object>> all = s.store.list(c.user, GOODS);
        for (Map<String, Object> g : all) {
            boolean empty = (Double) g.get("num") <= 0;
            if (empty != usedUp || !String.valueOf(g.get("title")).toLowerCase(Locale.ROOT).contains(kw)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(g);
            item.put("num", String.valueOf(g.get("num")));
            Map<String, Object> type = AccountRoutes.typeById(c, (Integer) g.get("note_type"));
            item.put("note_type_name", type == null ? "" : type.get("name"));
            item.put("p_pet_type_name", Catalogue.name(g.get("p_pet_type"), c.language()));
            groups.computeIfAbsent((Integer) g.get("note_type"), k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> groupList = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : groups.entrySet()) {
            Map<String, Object> type = AccountRoutes.typeById(c, e.getKey());
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("note_type", e.getKey());
            group.put("note_type_name", type == null ? "" : type.get("name"));
            group.put("store_goods_num", e.getValue().size());
            group.put("goods", e.getValue());
            groupList.add(group);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("goods_list_group", groupList);
        r.put("store_goods_num", all.size());
        r.put("free_store_goods_num", 20);
        return r;
    }
}
