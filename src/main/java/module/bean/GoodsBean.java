/*
 * Holds one goods item's display text, its sale count and two prices, plus an optional nested
 * Activity with its own id and price. Activity is the only nested object and it starts null, so
 * readers must test getActivity before using its price.
 */
package module.bean;

public class GoodsBean {

    private int id;
    private String image;
    private String title;
    private String introduction;
    private int month_sale_num;
    /**
     * Prices are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004. Round the value or use
     * BigDecimal before showing or comparing totals.
     */
    private double price;
    private double origin_price;
    private Activity activity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getMonth_sale_num() {
        return month_sale_num;
    }

    public void setMonth_sale_num(int month_sale_num) {
        this.month_sale_num = month_sale_num;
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

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Has no link back to its GoodsBean. Both prices are kept side by side, and nothing here
     * chooses which one applies.
     */
    public static class Activity {

        private int id;
        private double price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
