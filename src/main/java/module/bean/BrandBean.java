/*
 * Describes one brand by int id, name, icon string and country name, all stored as given.
 */
package module.bean;

public class BrandBean {

    private int id;
    private String name;
    /**
     * icon and country_name are plain strings with no lookup or validation here.
     */
    private String icon;
    private String country_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
