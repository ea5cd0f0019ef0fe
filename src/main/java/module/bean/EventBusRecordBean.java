package module.bean;

/**
 * Posted by the month grid to add a record on date "y-M-d".
 */
public class EventBusRecordBean {

    private String date;

    public EventBusRecordBean() {
    }

    public EventBusRecordBean(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
