package module.dao;

/**
 * A walk in progress, stored by WalkDaoBeanDao and keyed by its start time in seconds. trails is
 * the JSON of the recorded locations.
 */
public class WalkDaoBean {

    private long start_at;
    private int distance;
    private int seconds;
    private String trails;

    public WalkDaoBean() {
    }

    public WalkDaoBean(long start_at, int distance, int seconds, String trails) {
        this.start_at = start_at;
        this.distance = distance;
        this.seconds = seconds;
        this.trails = trails;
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

    public String getTrails() {
        return trails;
    }

    public void setTrails(String trails) {
        this.trails = trails;
    }
}
