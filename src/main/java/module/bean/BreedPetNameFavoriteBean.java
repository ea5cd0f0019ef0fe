/*
 * Holds a favorited name as its int nameid and its text.
 */
package module.bean;

public class BreedPetNameFavoriteBean {

    private int nameid;
    private String name;

    public int getNameid() {
        return nameid;
    }

    public void setNameid(int nameid) {
        this.nameid = nameid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
