/*
 * Holds one count as an Integer, which stays null until set.
 */
package module.bean;

public class OrderNumBean {

    private Integer num;

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
