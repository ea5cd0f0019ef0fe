/*
 * Holds one entry's desc, created_at and income, all as Strings. The time and the amount therefore
 * arrive as text and must be parsed before any date or arithmetic use.
 */
package module.bean;

public class UserLevelDetialBean {

    private String desc;
    private String created_at;
    private String income;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
