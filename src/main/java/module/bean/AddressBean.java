/*
 * Holds an address: its region both as province, city and county ids and as their names, plus a
 * street line, a contact name and a phone number.
 */
package module.bean;

public class AddressBean {

    private int id;
    /**
     * The ids and the matching *_name fields are independent, so setting province to a new id
     * leaves province_name unchanged; callers must update both together.
     */
    private int province;
    private int city;
    private int county;
    private String province_name;
    private String city_name;
    private String county_name;
    private String address;
    private String contacter;
    /**
     * Kept as a String, so leading zeros and symbols survive, and no format check is done here.
     */
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
