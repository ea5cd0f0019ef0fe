/*
 * Holds four strings for a share (title, url, icon and describe), each null until its setter is
 * called; nothing is validated or defaulted, so callers must supply any fallback text.
 */
package module.bean;

public class ShareParamsBean {

    private String title;
    private String url;
    private String icon;
    private String describe;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
