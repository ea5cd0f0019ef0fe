/*
 * Groups three lists: hot search strings, BrandBean entries, and CategoryBean entries under
 * goods_cats.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class MallSearchOptionBean {

    /**
     * All three lists start empty, so getters are non-null until a setter passes null. Each getter
     * returns the stored list, so edits through it change this bean.
     */
    private List<String> hot_search = new ArrayList<>();
    private List<BrandBean> brands = new ArrayList<>();
    private List<CategoryBean> goods_cats = new ArrayList<>();

    public List<String> getHot_search() {
        return hot_search;
    }

    public void setHot_search(List<String> hot_search) {
        this.hot_search = hot_search;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public List<CategoryBean> getGoods_cats() {
        return goods_cats;
    }

    public void setGoods_cats(List<CategoryBean> goods_cats) {
        this.goods_cats = goods_cats;
    }
}
