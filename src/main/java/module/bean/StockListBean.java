/*
 * Holds a stock list as two top-level counts plus goods_list_group. That list holds GroupBean
 * entries, and each entry carries a note type, its name, its own count and a list of StockBean
 * goods. Every member is a plain accessor. The top-level store_goods_num is therefore not computed
 * from the group counts, and a group's count is not computed from its goods list. Whoever fills
 * these fields is responsible for keeping them consistent.
 */
package module.bean;

import java.util.List;

public class StockListBean {
    private int store_goods_num;
    private int free_store_goods_num;
    private List<GroupBean> goods_list_group;

    public List<GroupBean> getGoods_list_group() {
        return goods_list_group;
    }

    public void setGoods_list_group(List<GroupBean> goods_list_group) {
        this.goods_list_group = goods_list_group;
    }

    public int getStore_goods_num() {
        return store_goods_num;
    }

    public void setStore_goods_num(int store_goods_num) {
        this.store_goods_num = store_goods_num;
    }

    public int getFree_store_goods_num() {
        return free_store_goods_num;
    }

    public void setFree_store_goods_num(int free_store_goods_num) {
        this.free_store_goods_num = free_store_goods_num;
    }

    /**
     * Declared static, so new StockListBean.GroupBean() works without an enclosing StockListBean
     * instance.
     */
    public static class GroupBean {
        private int note_type;
        private String note_type_name;
        private int store_goods_num;
        private List<StockBean> goods;

        public int getNote_type() {
            return note_type;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }

        public String getNote_type_name() {
            return note_type_name;
        }

        public void setNote_type_name(String note_type_name) {
            this.note_type_name = note_type_name;
        }

        public int getStore_goods_num() {
            return store_goods_num;
        }

        public void setStore_goods_num(int store_goods_num) {
            this.store_goods_num = store_goods_num;
        }

        public List<StockBean> getGoods() {
            return goods;
        }

        public void setGoods(List<StockBean> goods) {
            this.goods = goods;
        }
    }
}
