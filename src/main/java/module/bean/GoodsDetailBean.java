/*
 * Gathers the data for one goods item into a single holder: scalar fields, four lists and a cart
 * count. Nested SpecBean and ParamBean are plain holders with no behaviour. Nothing here ties a
 * spec's price or stock to the top-level values, or ties the review count to the list of reviews,
 * so each value stays whatever was last set.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 (goods/detail): the goods, its specs with their own price and stock, its parameters as
 * name/value pairs, the review count, the good-review rate in percent, the latest reviews and
 * the number of goods in the user's cart.
 */
public class GoodsDetailBean {
    private int id;
    private String title;
    private String introduction;
    /**
     * All four lists start as empty ArrayLists, so getters return non-null unless a setter is
     * handed null. Getters return the list itself, so callers that mutate it change this bean.
     */
    private List<String> images = new ArrayList<>();
    private double price;
    private double origin_price;
    private int month_sale_num;
    /**
     * Not derived from the specs. With two SpecBeans of stock 3 and 5, this field still holds
     * whatever was set, not 8.
     */
    private int stock;
    private List<SpecBean> specs = new ArrayList<>();
    private List<ParamBean> params = new ArrayList<>();
    /**
     * Separate from comment_list.size(). A count of 120 can sit beside a list of only a few
     * entries, because nothing here makes them equal.
     */
    private int rate_count;
    /**
     * An int, so 98 percent is stored as 98. Divide by 100.0, not 100, to get 0.98 rather than
     * integer division's 0.
     */
    private int rate;
    private List<RateBean> comment_list = new ArrayList<>();
    /**
     * A plain int with no link to the lists; it changes only through setCart_num.
     */
    private int cart_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public int getMonth_sale_num() {
        return month_sale_num;
    }

    public void setMonth_sale_num(int month_sale_num) {
        this.month_sale_num = month_sale_num;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<SpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecBean> specs) {
        this.specs = specs;
    }

    public List<ParamBean> getParams() {
        return params;
    }

    public void setParams(List<ParamBean> params) {
        this.params = params;
    }

    public int getRate_count() {
        return rate_count;
    }

    public void setRate_count(int rate_count) {
        this.rate_count = rate_count;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public List<RateBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<RateBean> comment_list) {
        this.comment_list = comment_list;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    /**
     * Each spec carries its own price and stock. Nothing here copies them into the outer price or
     * stock fields.
     */
    public static class SpecBean {
        private int id;
        private String name;
        private double price;
        private int stock;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * Name and value are both free strings, and duplicate names are kept as separate entries in
     * params.
     */
    public static class ParamBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
