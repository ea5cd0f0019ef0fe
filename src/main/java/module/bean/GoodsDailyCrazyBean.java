/*
 * Holds one goods entry keyed by goods_id, with a price, a stock and a sale count, plus a nested
 * GoodsInfo that has its own image, title and price.
 */
package module.bean;

public class GoodsDailyCrazyBean {

    private int goods_id;
    /**
     * Created eagerly, so getGoods_info is non-null until a setter passes null.
     */
    private GoodsInfo goods_info = new GoodsInfo();
    /**
     * Independent of goods_info.price. Nothing here keeps the two prices in step, so pick one
     * explicitly.
     */
    private double price;
    /**
     * stock and sale_num are plain ints with no link between them. Nothing here derives one from
     * the other or blocks negative values.
     */
    private int stock;
    private int sale_num;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public GoodsInfo getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfo goods_info) {
        this.goods_info = goods_info;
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

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public static class GoodsInfo {

        private String image;
        private String title;
        private double price;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
