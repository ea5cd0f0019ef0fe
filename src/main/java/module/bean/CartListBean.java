/*
 * Wraps CartBean rows under cart_list, which starts empty so the getter is non-null by default.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class CartListBean {

    private List<CartBean> cart_list = new ArrayList<>();

    public List<CartBean> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<CartBean> cart_list) {
        this.cart_list = cart_list;
    }
}
