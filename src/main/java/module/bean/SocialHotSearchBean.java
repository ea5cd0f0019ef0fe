/*
 * Holds one hot-search keyword string, null until set.
 */
package module.bean;

public class SocialHotSearchBean {

    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
