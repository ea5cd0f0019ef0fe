package module.bean;

/**
 * One point of a walk trail: la latitude, lo longitude.
 */
public class LocationBean {

    private double la;
    private double lo;

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }
}
