/*
 * Holds one saved walk's id, start time, distance and duration, each through plain accessors.
 */
package module.bean;

/**
 * A saved walk: start_at in seconds, distance in metres, seconds its duration.
 */
public class WalkBean {

    private int id;
    /**
     * A long, unlike the other fields. Because the value is in seconds, multiply by 1000L before
     * building a Date: 1600000000 becomes 1600000000000 ms.
     */
    private long start_at;
    private int distance;
    private int seconds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
