/*
 * Wraps a list of AccountDetailBean entries under books, which starts empty so getBooks is
 * non-null by default.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountTypedListBean {

    private List<AccountDetailBean> books = new ArrayList<>();

    public List<AccountDetailBean> getBooks() {
        return books;
    }

    public void setBooks(List<AccountDetailBean> books) {
        this.books = books;
    }
}
