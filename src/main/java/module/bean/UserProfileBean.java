/*
 * Holds profile values for one user as mutable fields read and written through paired accessors
 * with no logic of their own. Field declarations are interleaved with the accessors, but their
 * order has no effect; every field starts at null, 0 or false. Several values share names with
 * fields in UserInfoEditBean but use different types, so moving data between the two beans needs
 * conversion by the caller.
 */
package module.bean;

public class UserProfileBean {

    private int id;
    private String nickname;
    private String avatar;
    private String push_status;
    /**
     * post_feed_num, post_ask_num, newfans, fans_num and follow_num are Strings while zan_num and
     * fang_num are ints; the former need parsing and a null check, the latter read 0 when unset.
     */
    private String post_feed_num;
    private String post_ask_num;
    private String newfans;
    private String fans_num;
    private String follow_num;
    private String token;
    /**
     * relation is an int and is_follow a separate boolean; nothing here keeps the two consistent,
     * so setting one leaves the other unchanged.
     */
    private int relation;

    /**
     * The is-prefix makes bean introspection map this getter to the property is_follow; renaming
     * it changes the property name any such tool sees.
     */
    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    private boolean is_follow;

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * Unlike the String fields of the same names in UserInfoEditBean, these ids are ints, so an
     * unset id reads as 0.
     */
    private int cardid;//卡片id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCardid() {
        return cardid;
    }

    public void setCardid(int cardid) {
        this.cardid = cardid;
    }

    public int getPendantid() {
        return pendantid;
    }

    public void setPendantid(int pendantid) {
        this.pendantid = pendantid;
    }

    public int getBackid() {
        return backid;
    }

    public void setBackid(int backid) {
        this.backid = backid;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getAllintegral() {
        return allintegral;
    }

    public void setAllintegral(int allintegral) {
        this.allintegral = allintegral;
    }

    public String getAllgrowth() {
        return allgrowth;
    }

    public void setAllgrowth(String allgrowth) {
        this.allgrowth = allgrowth;
    }

    /**
     * vip_end is a String here but a long in UserInfoEditBean.
     */
    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    private int pendantid;//挂件id
    private int backid;//背景id
    private int integral;
    private int allintegral;
    /**
     * allgrowth, growth and clevel are Strings while integral and allintegral are ints.
     */
    private String allgrowth;//总成长值
    private String vip_end;//VIP时限
    private String growth;//成长值
    private String clevel;
    private long kongjian;//空间
    private long shiyong;//已使用空间
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getFang_num() {
        return fang_num;
    }

    public void setFang_num(int fang_num) {
        this.fang_num = fang_num;
    }

    private int zan_num;
    private int fang_num;

    /**
     * card, pendantbackground and pendant are Strings kept apart from the int ids above; nothing
     * ties a string to its id.
     */
    private String card;
    private String pendantbackground;
    private String pendant;

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getClevel() {
        return clevel;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    public String getPost_feed_num() {
        return post_feed_num;
    }

    public void setPost_feed_num(String post_feed_num) {
        this.post_feed_num = post_feed_num;
    }

    public String getPost_ask_num() {
        return post_ask_num;
    }

    public void setPost_ask_num(String post_ask_num) {
        this.post_ask_num = post_ask_num;
    }

    public String getNewfans() {
        return newfans;
    }

    public void setNewfans(String newfans) {
        this.newfans = newfans;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getPendantbackground() {
        return pendantbackground;
    }

    public void setPendantbackground(String pendantbackground) {
        this.pendantbackground = pendantbackground;
    }

    public String getPendant() {
        return pendant;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }

    public long getKongjian() {
        return kongjian;
    }

    /**
     * The int argument is widened into the long field, so only values within int range can be
     * stored through this setter.
     */
    public void setKongjian(int kongjian) {
        this.kongjian = kongjian;
    }

    public long getShiyong() {
        return shiyong;
    }

    /**
     * Same widening as setKongjian; no check keeps shiyong at or below kongjian.
     */
    public void setShiyong(int shiyong) {
        this.shiyong = shiyong;
    }
}
