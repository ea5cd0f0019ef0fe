/*
 * Holds one user's account and profile values as plain mutable fields, with one getter and one
 * setter per field and no other behavior. Every accessor reads or writes its field directly, with
 * no validation, conversion or synchronization, so an instance shared across threads needs outside
 * locking. Accessor names keep the fields' underscores, so JavaBean-based tools see property names
 * such as reg_type and email_verifed exactly as spelled here. A new instance holds null in every
 * reference field and 0 in every numeric one until a setter runs.
 */
package module.bean;

public class UserInfoEditBean {

    /**
     * id, level and pet are primitive ints, so they can never be null; an unset value reads as 0
     * and can't be told apart from a real 0.
     */
    private int id;
    /**
     * Most fields, even those whose names begin with is_, are Strings; the class does no parsing,
     * so a caller reading them as numbers or booleans must parse them and handle null itself.
     */
    private String mobile;
    /**
     * password and salt are stored and returned exactly as set; nothing here hashes, combines or
     * clears them.
     */
    private String password;
    private String salt;
    private String nickname;
    private String email;
    private String email_verifed;
    private String reg_type;
    private String device_id;
    private String is_bandthird;
    private String sex;
    private String avatar;
    private String recommend_id;
    private int level;
    /**
     * vip_start is a String while vip_end is a long, so comparing the two needs a conversion by
     * the caller.
     */
    private String vip_start;
    private long vip_end;
    private String state;
    private String lastlogin_ip;
    private String lastlogin_at;
    private String reg_ip;
    private String is_robot;
    private String push_status;
    private String created_at;
    private String updated_at;
    /**
     * is_verifyed is the only field typed Object, so it accepts a value of any type, and a reader
     * must check its runtime type before casting.
     */
    private Object is_verifyed;
    private String is_recommend;
    private String tag_ids;
    private String destroy_status;
    private String destroy_at;
    private String growth;
    private String allgrowth;
    private String clevel;
    private String integral;
    private String allintegral;

    /**
     * cardid, pendantid and backid are Strings here, while UserProfileBean keeps fields of the
     * same names as ints, so copying between the two beans needs parsing, and a null or
     * non-numeric String has no int form.
     */
    private String channel;
    private String cardid;
    private String pendantid;
    private String backid;
    private String devicetoken;
    private String token;
    private int pet;
    /**
     * kongjian and shiyong are longs that start at 0; no code here relates them or keeps one
     * within the other.
     */
    private long kongjian;
    private long shiyong;
    private String pendant;

    /**
     * Returns 0 when setId was never called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail_verifed() {
        return email_verifed;
    }

    public void setEmail_verifed(String email_verifed) {
        this.email_verifed = email_verifed;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getIs_bandthird() {
        return is_bandthird;
    }

    public void setIs_bandthird(String is_bandthird) {
        this.is_bandthird = is_bandthird;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getVip_start() {
        return vip_start;
    }

    public void setVip_start(String vip_start) {
        this.vip_start = vip_start;
    }

    /**
     * Returns the primitive long, so an unset value comes back as 0 rather than null.
     */
    public long getVip_end() {
        return vip_end;
    }

    public void setVip_end(long vip_end) {
        this.vip_end = vip_end;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLastlogin_ip() {
        return lastlogin_ip;
    }

    public void setLastlogin_ip(String lastlogin_ip) {
        this.lastlogin_ip = lastlogin_ip;
    }

    public String getLastlogin_at() {
        return lastlogin_at;
    }

    public void setLastlogin_at(String lastlogin_at) {
        this.lastlogin_at = lastlogin_at;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getIs_robot() {
        return is_robot;
    }

    public void setIs_robot(String is_robot) {
        this.is_robot = is_robot;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns the stored reference unchanged; the caller decides how to read whatever type was put
     * in.
     */
    public Object getIs_verifyed() {
        return is_verifyed;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setIs_verifyed(Object is_verifyed) {
        this.is_verifyed = is_verifyed;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getDestroy_status() {
        return destroy_status;
    }

    public void setDestroy_status(String destroy_status) {
        this.destroy_status = destroy_status;
    }

    public String getDestroy_at() {
        return destroy_at;
    }

    public void setDestroy_at(String destroy_at) {
        this.destroy_at = destroy_at;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getAllgrowth() {
        return allgrowth;
    }

    public void setAllgrowth(String allgrowth) {
        this.allgrowth = allgrowth;
    }

    public String getClevel() {
        return clevel;
    }

    public void setClevel(String clevel) {
        this.clevel = clevel;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAllintegral() {
        return allintegral;
    }

    public void setAllintegral(String allintegral) {
        this.allintegral = allintegral;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getPendantid() {
        return pendantid;
    }

    public void setPendantid(String pendantid) {
        this.pendantid = pendantid;
    }

    public String getBackid() {
        return backid;
    }

    public void setBackid(String backid) {
        this.backid = backid;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    /**
     * token and devicetoken are separate fields; setting one leaves the other untouched.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPet() {
        return pet;
    }

    public void setPet(int pet) {
        this.pet = pet;
    }

    public long getKongjian() {
        return kongjian;
    }

    public void setKongjian(long kongjian) {
        this.kongjian = kongjian;
    }

    public long getShiyong() {
        return shiyong;
    }

    public void setShiyong(long shiyong) {
        this.shiyong = shiyong;
    }

    public String getPendant() {
        return pendant;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }
}
