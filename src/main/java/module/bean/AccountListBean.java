/*
 * Models a ledger listing in three levels: an overall total, a list of days (Book), and each day's
 * entries (Detail). Every list starts empty, so callers can loop over books and details without
 * null checks unless a setter stores null. Amounts are only stored: total_amount and daily_amount
 * are not computed from the amounts beneath them.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountListBean {

    /**
     * Not derived from books; if the details add up to 120.0, this still reads 0.0 until
     * setTotal_amount is called.
     */
    private double total_amount;
    private List<Book> books = new ArrayList<>();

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

        private int month;
        private int day;
        /**
         * A bare int with no range check; its numbering is whatever the code that fills it uses.
         */
        private int day_week;
        /**
         * Set separately from details, so it matches the sum of the detail amounts only if the
         * producer keeps them consistent.
         */
        private double daily_amount;
        /**
         * Empty by default, so a day with no entries gives an empty list rather than null.
         */
        private List<Detail> details = new ArrayList<>();

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getDay_week() {
            return day_week;
        }

        public void setDay_week(int day_week) {
            this.day_week = day_week;
        }

        public double getDaily_amount() {
            return daily_amount;
        }

        public void setDaily_amount(double daily_amount) {
            this.daily_amount = daily_amount;
        }

        public List<Detail> getDetails() {
            return details;
        }

        public void setDetails(List<Detail> details) {
            this.details = details;
        }
    }

    /**
     * Same shape as AccountDetailBean but with an int id and no date field; its day comes from the
     * Book whose details list holds it.
     */
    public static class Detail {

        private int id;
        private String note_type_icon;
        private String note_type_name;
        private String description;
        private double amount;
        private List<String> images = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
