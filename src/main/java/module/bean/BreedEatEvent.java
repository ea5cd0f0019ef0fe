/*
 * Carries three filter values together. The three-argument constructor sets all of them, while the
 * no-argument one leaves food_type_id at 0 and both strings null.
 */
package module.bean;

/**
 * Posted when the food filter changes: food type id, pet type ("cat" or other) and search keywords.
 */
public class BreedEatEvent {

    private int food_type_id;
    /**
     * A String here, while BreedEatFoodListBean stores pet_type as an int, so any conversion
     * between the two is up to the caller.
     */
    private String pet_type;
    private String keywords;

    public BreedEatEvent() {
    }

    public BreedEatEvent(int food_type_id, String pet_type, String keywords) {
        this.food_type_id = food_type_id;
        this.pet_type = pet_type;
        this.keywords = keywords;
    }

    public int getFood_type_id() {
        return food_type_id;
    }

    public void setFood_type_id(int food_type_id) {
        this.food_type_id = food_type_id;
    }

    public String getPet_type() {
        return pet_type;
    }

    public void setPet_type(String pet_type) {
        this.pet_type = pet_type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
