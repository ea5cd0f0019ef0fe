package module.bean;

/**
 * A key/value pair for pickers; which of the two is the code depends on the caller.
 */
public class KVBean {

    private String key;
    private String value;

    public KVBean() {
    }

    public KVBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
