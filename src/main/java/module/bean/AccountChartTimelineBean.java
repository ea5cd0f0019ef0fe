/*
 * Holds chart timeline data: a total amount plus lists of Month entries, each a year and month
 * pair, and Year entries that hold only a year. Both lists start empty, so their getters return
 * non-null lists unless a setter stores null.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountChartTimelineBean {

    private double total_amount;
    private List<Month> month_list = new ArrayList<>();
    private List<Year> year_list = new ArrayList<>();

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public List<Month> getMonth_list() {
        return month_list;
    }

    public void setMonth_list(List<Month> month_list) {
        this.month_list = month_list;
    }

    public List<Year> getYear_list() {
        return year_list;
    }

    public void setYear_list(List<Year> year_list) {
        this.year_list = year_list;
    }

    public static class Month {

        private int year;
        /**
         * Stored as a bare int; nothing here fixes whether months count from 0 or 1.
         */
        private int month;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }

    public static class Year {

        private int year;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
