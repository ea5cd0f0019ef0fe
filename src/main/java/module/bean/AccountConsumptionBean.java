/*
 * Holds one month's income and expense totals, keyed by an int month and year, as a plain mutable
 * record with no logic of its own.
 */
package module.bean;

public class AccountConsumptionBean {

    private int month;
    private int year;
    /**
     * Both totals are stored exactly as given, and nothing here derives a balance from them, so a
     * net figure must be computed by the caller.
     */
    private double total_income;
    private double total_expense;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public double getTotal_income() {
        return total_income;
    }

    public void setTotal_income(double total_income) {
        this.total_income = total_income;
    }

    public double getTotal_expense() {
        return total_expense;
    }

    public void setTotal_expense(double total_expense) {
        this.total_expense = total_expense;
    }
}
