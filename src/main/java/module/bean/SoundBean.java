package module.bean;

/**
 * A reminder sound: key is the voice id, value the asset file name ("" for the system sound), name the label.
 */
public class SoundBean {

    private int key;
    private String value;
    private String name;

    public SoundBean() {
    }

    public SoundBean(int key, String value, String name) {
        this.key = key;
        this.value = value;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
