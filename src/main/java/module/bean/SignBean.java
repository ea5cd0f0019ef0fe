/*
 * Holds two ints, grow and signSum, read and written unchanged through plain accessors; both start
 * at 0.
 */
package module.bean;

public class SignBean {
    private int grow;
    private int signSum;

    public int getSignSum() {
        return signSum;
    }

    public void setSignSum(int signSum) {
        this.signSum = signSum;
    }

    public int getGrow() {

        return grow;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }
}
