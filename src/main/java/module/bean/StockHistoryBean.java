/*
 * Holds one usage record: an id, a type code, the use date, the amount used as a string and its
 * unit.
 */
package module.bean;

/**
 * One use of a stock item; type 1 and 2 mark the list's first-use and used-up header rows.
 */
public class StockHistoryBean {

    private int id;
    /**
     * type is a plain int; apart from the header values named above, any other value, including
     * the default 0, is simply stored, and nothing here restricts it.
     */
    private int type;
    private String use_date;
    /**
     * number is a string, so it must be parsed before any arithmetic.
     */
    private String number;
    private String unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUse_date() {
        return use_date;
    }

    public void setUse_date(String use_date) {
        this.use_date = use_date;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
