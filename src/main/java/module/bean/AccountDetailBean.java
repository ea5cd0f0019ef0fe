/*
 * Carries one bookkeeping entry: a category icon and name, a date kept as text, a note, an amount
 * and a list of image strings.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailBean {

    private String note_type_icon;
    private String note_type_name;
    /**
     * The date is a String, so nothing here parses it or checks its format; it holds whatever the
     * setter received.
     */
    private String bookkeeping_date;
    private String description;
    private double amount;
    /**
     * Starts as an empty list, so getImages returns non-null until setImages is passed null;
     * setImages stores the given reference as is.
     */
    private List<String> images = new ArrayList<>();

    public String getNote_type_icon() {
        return note_type_icon;
    }

    public void setNote_type_icon(String note_type_icon) {
        this.note_type_icon = note_type_icon;
    }

    public String getNote_type_name() {
        return note_type_name;
    }

    public void setNote_type_name(String note_type_name) {
        this.note_type_name = note_type_name;
    }

    public String getBookkeeping_date() {
        return bookkeeping_date;
    }

    public void setBookkeeping_date(String bookkeeping_date) {
        this.bookkeeping_date = bookkeeping_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Returns the live list, so adding to the result changes this bean's images.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
