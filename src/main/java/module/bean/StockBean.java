/*
 * Holds one stock item's details with mixed types: expire_at is a long, while num, price and
 * unseal_time are strings that must be parsed before any arithmetic. Every field is stored exactly
 * as set, with no defaults and no checks.
 */
package module.bean;

/**
 * An item in the pet stock; expire_at and unseal_time are in seconds, num is a decimal string.
 */
public class StockBean {

    private int id;
    private String title;
    private String image;
    /**
     * expire_at is a long, so converting seconds to milliseconds by multiplying by 1000 stays in
     * range; 2,000,000,000 s becomes 2,000,000,000,000 ms, which would overflow an int.
     */
    private long expire_at;
    /**
     * num and price are strings, so a value such as "1.5" has to be parsed, for example with
     * Double.parseDouble or BigDecimal, before use; a null or empty string makes that parse throw.
     */
    private String num;
    private String unit;
    private String price;
    /**
     * p_pet_type is an int code kept next to its display name p_pet_type_name; nothing here keeps
     * the two consistent.
     */
    private int p_pet_type;
    private String p_pet_type_name;
    private String note_type_name;
    private String deposit_position;
    /**
     * unseal_time is a String, unlike expire_at, so it needs parsing before any time arithmetic.
     */
    private String unseal_time;
    private String note;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getP_pet_type() {
        return p_pet_type;
    }

    public void setP_pet_type(int p_pet_type) {
        this.p_pet_type = p_pet_type;
    }

    public String getP_pet_type_name() {
        return p_pet_type_name;
    }

    public void setP_pet_type_name(String p_pet_type_name) {
        this.p_pet_type_name = p_pet_type_name;
    }

    public String getNote_type_name() {
        return note_type_name;
    }

    public void setNote_type_name(String note_type_name) {
        this.note_type_name = note_type_name;
    }

    public String getDeposit_position() {
        return deposit_position;
    }

    public void setDeposit_position(String deposit_position) {
        this.deposit_position = deposit_position;
    }

    public String getUnseal_time() {
        return unseal_time;
    }

    public void setUnseal_time(String unseal_time) {
        this.unseal_time = unseal_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
