/*
 * Holds two strings, invite_token and invite_content, which plain accessors read and write without
 * checks. Both stay null until their setters run.
 */
package module.bean;

public class ShareAccountBean {
    private String invite_token;
    private String invite_content;

    public String getInvite_token() {
        return invite_token;
    }

    public void setInvite_token(String invite_token) {
        this.invite_token = invite_token;
    }

    public String getInvite_content() {
        return invite_content;
    }

    public void setInvite_content(String invite_content) {
        this.invite_content = invite_content;
    }
}
