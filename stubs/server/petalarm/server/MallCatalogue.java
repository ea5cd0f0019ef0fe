// Stand-in for the app's backend (the server behind module.net.IApi): the mall's catalogue, the
// data the store keeps: categories per pet type, brands, a few goods per category with their
// specs and parameters, the coupons on offer, the VIP plans and the delivery regions.
package petalarm.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallCatalogue {

    static final class Category {
        final int id, parent, petType;
        final String title;

        Category(int id, int parent, int petType, String title) {
            this.id = id;
            this.parent = parent;
            this.petType = petType;
            this.title = title;
        }
    }

    static final class Brand {
        final int id;
        final String name, country, group;
        final int[] petTypes;

        Brand(int id, String name, String country, String group, int... petTypes) {
            this.id = id;
            this.name = name;
            this.country = country;
            this.group = group;
            this.petTypes = petTypes;
        }
    }

    static final class Spec {
        final int id;
        final String name;
        final double price;
        final int stock;

        Spec(int id, String name, double price, int stock) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.stock = stock;
        }
    }

    static final class Goods {
        final int id, cat, brand;
        final String title, introduction;
        final double originPrice;
        /** Sales before this server started (the store's history). */
        final int baseSales;
        final List<Spec> specs;
        /** Parameter names and values, in pairs. */
        final String[] params;

        Goods(int id, int cat, int brand, String title, String introduction, double originPrice, int baseSales,
              List<Spec> specs, String... params) {
            this.id = id;
            this.cat = cat;
            this.brand = brand;
            this.title = title;
            this.introduction = introduction;
            this.originPrice = originPrice;
            this.baseSales = baseSales;
            this.specs = specs;
            this.params = params;
        }

        int parentCat() {
            return category(cat).parent;
        }

        /** The lowest spec price, shown as the goods' price. */
        double price() {
            double min = Double.MAX_VALUE;
            for (Spec spec : specs) {
                min = Math.min(min, spec.price);
            }
            return min;
        }
    }

    /** Pet types as pet/typebyparent serves them: 1 cat, 2 dog, 232 other. */
    static final List<Category> CATEGORIES = Arrays.asList(
            new Category(10, 0, 1, "猫粮"), new Category(11, 10, 1, "幼猫粮"), new Category(12, 10, 1, "成猫粮"),
            new Category(20, 0, 1, "猫砂"), new Category(21, 20, 1, "豆腐猫砂"), new Category(22, 20, 1, "膨润土猫砂"),
            new Category(30, 0, 1, "猫玩具"), new Category(31, 30, 1, "逗猫棒"), new Category(32, 30, 1, "猫抓板"),
            new Category(40, 0, 2, "狗粮"), new Category(41, 40, 2, "幼犬粮"), new Category(42, 40, 2, "成犬粮"),
            new Category(50, 0, 2, "狗零食"), new Category(51, 50, 2, "肉干"), new Category(52, 50, 2, "磨牙棒"),
            new Category(60, 0, 2, "出行用品"), new Category(61, 60, 2, "牵引绳"), new Category(62, 60, 2, "航空箱"),
            new Category(70, 0, 232, "小宠用品"), new Category(71, 70, 232, "兔粮"), new Category(72, 70, 232, "仓鼠笼"));

    static final List<Brand> BRANDS = Arrays.asList(
            new Brand(201, "喵满分", "中国", "国产品牌", 1),
            new Brand(202, "Purrfect", "美国", "进口品牌", 1),
            new Brand(203, "汪星人", "中国", "国产品牌", 2),
            new Brand(204, "Barkley", "英国", "进口品牌", 2),
            new Brand(205, "萌宠家", "中国", "国产品牌", 1, 2, 232));

    static final List<Goods> GOODS = Arrays.asList(
            new Goods(1001, 11, 201, "喵满分 幼猫全价粮", "高蛋白配方，适合2-12月龄幼猫", 89.0, 120,
                    specs(100101, "1.5kg", 69.0, 200, 100102, "3kg", 119.0, 100), "产地", "中国", "适用阶段", "幼猫", "保质期", "18个月"),
            new Goods(1002, 12, 202, "Purrfect 成猫鸡肉粮", "无谷配方，呵护肠胃", 239.0, 80,
                    specs(100201, "2kg", 199.0, 80, 100202, "5kg", 429.0, 40), "产地", "美国", "适用阶段", "成猫", "保质期", "15个月"),
            new Goods(1003, 21, 205, "萌宠家 原味豆腐猫砂", "低尘结团，可冲厕所", 39.0, 300,
                    specs(100301, "6L", 29.9, 500), "规格", "6L", "材质", "豆腐渣"),
            new Goods(1004, 22, 201, "喵满分 膨润土猫砂", "强力除臭，快速结团", 35.0, 150,
                    specs(100401, "10kg", 32.0, 300), "规格", "10kg", "材质", "膨润土"),
            new Goods(1005, 31, 205, "萌宠家 羽毛逗猫棒", "天然羽毛，可替换头", 19.9, 60,
                    specs(100501, "单支装", 12.9, 400, 100502, "三支装", 29.9, 150), "材质", "羽毛、塑料"),
            new Goods(1006, 32, 202, "Purrfect 瓦楞纸猫抓板", "耐抓不掉屑", 59.0, 45,
                    specs(100601, "大号", 49.0, 120), "尺寸", "45×25cm", "材质", "瓦楞纸"),
            new Goods(1007, 41, 203, "汪星人 幼犬奶糕粮", "易消化小颗粒", 99.0, 90,
                    specs(100701, "2kg", 79.0, 150), "产地", "中国", "适用阶段", "幼犬"),
            new Goods(1008, 42, 204, "Barkley 成犬牛肉粮", "高肉含量，亮毛配方", 329.0, 70,
                    specs(100801, "3kg", 269.0, 60, 100802, "10kg", 699.0, 20), "产地", "英国", "适用阶段", "成犬"),
            new Goods(1009, 51, 203, "汪星人 鸡肉干", "纯肉烘干，训练奖励", 29.0, 210,
                    specs(100901, "100g", 19.9, 300, 100902, "500g", 79.0, 100), "配料", "鸡胸肉", "保质期", "12个月"),
            new Goods(1010, 52, 205, "萌宠家 洁齿磨牙棒", "清洁牙齿，清新口气", 25.0, 130,
                    specs(101001, "20支", 22.0, 250), "规格", "20支/袋"),
            new Goods(1011, 61, 204, "Barkley 反光牵引绳", "夜间反光，舒适手柄", 69.0, 55,
                    specs(101101, "S", 49.0, 80, 101102, "M", 55.0, 80, 101103, "L", 59.0, 80), "长度", "1.5m"),
            new Goods(1012, 62, 205, "萌宠家 航空箱", "通风设计，可拆卸", 199.0, 25,
                    specs(101201, "中号", 169.0, 30), "尺寸", "60×40×42cm"),
            new Goods(1013, 71, 205, "萌宠家 提摩西兔粮", "高纤维，呵护肠道", 49.0, 40,
                    specs(101301, "1kg", 39.0, 90), "适用", "成兔"),
            new Goods(1014, 72, 205, "萌宠家 仓鼠笼", "双层别墅，含跑轮", 129.0, 18,
                    specs(101401, "标准款", 99.0, 35), "尺寸", "47×30×35cm"));

    /** Coupons on offer in the coupon centre: id, denomination, minimum amount, how many. */
    static final int[][] COUPONS = {{501, 5, 50, 100}, {502, 10, 100, 100}, {503, 30, 200, 50}};

    /** VIP plans (iospay/xgoodlist): id, months, price. */
    static final int[][] VIP_PLANS = {{9001, 1, 12}, {9002, 3, 30}, {9003, 12, 98}};

    /** Delivery regions: id, parent id, name. */
    static final Object[][] REGIONS = {
            {110000, 0, "北京市"}, {110100, 110000, "北京市"}, {110101, 110100, "东城区"}, {110102, 110100, "西城区"},
            {110105, 110100, "朝阳区"},
            {310000, 0, "上海市"}, {310100, 310000, "上海市"}, {310101, 310100, "黄浦区"}, {310104, 310100, "徐汇区"},
            {310115, 310100, "浦东新区"},
            {440000, 0, "广东省"}, {440100, 440000, "广州市"}, {440106, 440100, "天河区"}, {440104, 440100, "越秀区"},
            {440300, 440000, "深圳市"}, {440305, 440300, "南山区"}, {440304, 440300, "福田区"},
            {330000, 0, "浙江省"}, {330100, 330000, "杭州市"}, {330106, 330100, "西湖区"}, {330102, 330100, "上城区"},
    };

    /** Words the search page offers before anyone has searched. */
    static final List<String> SEED_KEYWORDS = Arrays.asList("猫粮", "猫砂", "狗粮", "零食", "玩具");

    private MallCatalogue() {
    }

    private static List<Spec> specs(Object... v) {
        List<Spec> list = new ArrayList<>();
        for (int i = 0; i < v.length; i += 4) {
            list.add(new Spec((Integer) v[i], (String) v[i + 1], (Double) v[i + 2], (Integer) v[i + 3]));
        }
        return list;
    }

    static Category category(int id) {
        for (Category c : CATEGORIES) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static Brand brand(int id) {
        for (Brand b : BRANDS) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    static Goods goods(int id) throws Refused {
        for (Goods g : GOODS) {
            if (g.id == id) {
                return g;
            }
        }
        throw new Refused("The goods are no longer on sale");
    }

    /** The goods' spec with that id, or its first spec when specId is 0. */
    static Spec spec(Goods goods, int specId) throws Refused {
        for (Spec spec : goods.specs) {
            if (spec.id == specId || specId == 0) {
                return spec;
            }
        }
        throw new Refused("Please choose an option");
    }

    static String regionName(int id) {
        for (Object[] r : REGIONS) {
            if ((Integer) r[0] == id) {
                return (String) r[2];
            }
        }
        return null;
    }

    static int regionParent(int id) {
        for (Object[] r : REGIONS) {
            if ((Integer) r[0] == id) {
                return (Integer) r[1];
            }
        }
        return -1;
    }

    /** The region tree under parent, in AreaBean's shape {id, name, child}. */
    static List<Map<String, Object>> regions(int parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] r : REGIONS) {
            if ((Integer) r[1] == parent) {
                Map<String, Object> area = new LinkedHashMap<>();
                area.put("id", r[0]);
                area.put("name", r[2]);
                area.put("child", regions((Integer) r[0]));
                list.add(area);
            }
        }
        return list;
    }
}
