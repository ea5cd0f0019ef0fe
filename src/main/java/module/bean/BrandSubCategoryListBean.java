/*
 * Wraps a list of CategoryBean under goods_cat, which starts empty so the getter is non-null by
 * default.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class BrandSubCategoryListBean {

    private List<CategoryBean> goods_cat = new ArrayList<>();

    public List<CategoryBean> getGoods_cat() {
        return goods_cat;
    }

    public void setGoods_cat(List<CategoryBean> goods_cat) {
        this.goods_cat = goods_cat;
    }
}
