/*
 * Describes a category by id and title, with its subcategories (ChildBean: id, title, icon) and
 * related brands; both lists start empty.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryBean {

    private int id;
    private String title;
    /**
     * ChildBean has no child list of its own, so this structure is exactly two levels deep, unlike
     * the recursive AreaBean.
     */
    private List<ChildBean> child = new ArrayList<>();
    /**
     * Holds the same BrandBean type used by BrandListBean.
     */
    private List<BrandBean> brands = new ArrayList<>();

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

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public static class ChildBean {

        private int id;
        private String title;
        private String icon;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
