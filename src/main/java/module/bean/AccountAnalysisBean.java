/*
 * Holds analysis data: a book count, a total amount and a list of Book entries. Each Book has a
 * note type colour string, its own total, a name and a percentage kept as text. Book is a static
 * nested class, so entries can be created without an outer instance.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountAnalysisBean {

    private int book_count;
    private double total_amount;
    /**
     * Initialised empty, so getBooks returns a list even when no books were set.
     */
    private List<Book> books = new ArrayList<>();

    public int getBook_count() {
        return book_count;
    }

    public void setBook_count(int book_count) {
        this.book_count = book_count;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    public static class Book {

        private String note_type_rgb;
        private double total_amount;
        private String note_type_name;
        /**
         * Held as a String; nothing here ties it to total_amount.
         */
        private String percentage;

        public String getNote_type_rgb() {
            return note_type_rgb;
        }

        public void setNote_type_rgb(String note_type_rgb) {
            this.note_type_rgb = note_type_rgb;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public String getNote_type_name() {
            return note_type_name;
        }

        public void setNote_type_name(String note_type_name) {
            this.note_type_name = note_type_name;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }
}
