/*
 * Groups brands in two ways: a flat recommended list, and named groups (BrandTypesBean) that each
 * hold their own brand list. Both use BrandBean, and nothing stops one brand from appearing in
 * both.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class BrandListBean {

    private List<BrandBean> recommend_brands = new ArrayList<>();
    /**
     * Starts empty, as do recommend_brands and each group's brands, so nested loops need no null
     * checks unless a setter stores null.
     */
    private List<BrandTypesBean> brand_types = new ArrayList<>();

    public List<BrandBean> getRecommend_brands() {
        return recommend_brands;
    }

    public void setRecommend_brands(List<BrandBean> recommend_brands) {
        this.recommend_brands = recommend_brands;
    }

    public List<BrandTypesBean> getBrand_types() {
        return brand_types;
    }

    public void setBrand_types(List<BrandTypesBean> brand_types) {
        this.brand_types = brand_types;
    }

    public static class BrandTypesBean {

        private String name;
        private List<BrandBean> brands = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BrandBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandBean> brands) {
            this.brands = brands;
        }
    }
}
