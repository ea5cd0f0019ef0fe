/*
 * Describes one sound entry by String id, name and file URL, plus a playing flag that defaults to
 * false.
 */
package module.bean;

public class AcousticsListBean {

    private String id;
    private String name;
    private String fileurl;
    /**
     * Exposed as the bean property "playing" through isPlaying and setPlaying, not through a
     * getter named after the field.
     */
    private boolean isPlaying;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
