/*
 * Groups TypeBean entries into two lists, used and not_used, plus a single custom_icon entry. The
 * accessors store and return references unchanged, so nothing stops one TypeBean from appearing in
 * both lists.
 */
package module.bean;

import java.util.List;

public class TypeListBean {
    private List<TypeBean> used;
    private List<TypeBean> not_used;
    private TypeBean custom_icon;

    public List<TypeBean> getUsed() {
        return used;
    }

    public void setUsed(List<TypeBean> used) {
        this.used = used;
    }

    public List<TypeBean> getNot_used() {
        return not_used;
    }

    public void setNot_used(List<TypeBean> not_used) {
        this.not_used = not_used;
    }

    public TypeBean getCustom_icon() {
        return custom_icon;
    }

    public void setCustom_icon(TypeBean custom_icon) {
        this.custom_icon = custom_icon;
    }
}
