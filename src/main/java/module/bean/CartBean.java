/*
 * Holds one cart row: goods id, quantity, title, image, price and a checked flag, plus a nested
 * Activity with its own id, activity id, join flag and price.
 */
package module.bean;

/**
 * A cart row; is_checked is 1 when ticked.
 */
public class CartBean {

    private int id;
    private int goods_id;
    private int num;
    /**
     * An int, not a boolean, so code tests is_checked == 1; any other value is stored unchanged.
     */
    private int is_checked;
    private String title;
    private String image;
    /**
     * Separate from Activity.price, and nothing here chooses between them, so deciding which price
     * applies is left to the caller.
     */
    private double price;
    /**
     * Starts as a new Activity, so getActivity is non-null by default and reads activity_id 0,
     * is_join false and price 0.0.
     */
    private Activity activity = new Activity();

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

    public int getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public static class Activity {

        private int id;
        private int activity_id;
        private boolean is_join;
        private double price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        /**
         * Named isIs_join because the boolean field itself is called is_join and the bean getter
         * adds the is prefix.
         */
        public boolean isIs_join() {
            return is_join;
        }

        public void setIs_join(boolean is_join) {
            this.is_join = is_join;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
