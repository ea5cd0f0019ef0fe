/*
 * Holds one recipe record made only of text fields, with getters and setters that store and return
 * values unchanged. Most content fields come in groups of three: a base field, a partner with the
 * ft suffix, and a partner with the en suffix declared at the end of the class. The groups are
 * name, heat, fat, ticket, food, accessories, practice, tips and suggestions. Nothing links the
 * members of a group, so filling one leaves the others untouched, and each must be set on its own.
 */
package module.bean;

public class FoodListBean {
    /**
     * Every field, id included, is a String. Comparing ids compares text, so "10" orders before
     * "9", and any numeric use needs parsing by the caller.
     */
    private String id;
    private String type;
    private String name;
    private String nameft;
    private String photourl;
    private String heat;
    private String heatft;
    private String fat;
    private String fatft;
    private String ticket;
    private String ticketft;
    private String food;
    private String foodft;
    private String accessories;
    private String accessoriesft;
    private String practice;
    private String practiceft;
    private String tips;
    private String tipsft;
    private String suggestions;
    private String suggestionsft;
    /**
     * pepnum, zlnum, state, ctime, photourl, type and id have no ft or en partner and are single
     * values.
     */
    private String pepnum;
    private String zlnum;
    private String state;
    private String ctime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameft() {
        return nameft;
    }

    public void setNameft(String nameft) {
        this.nameft = nameft;
    }

    public String getPhotourl() {
        return photourl;
    }

    /**
     * Reads heaten, which is declared at the end of the class. Java fields can be used before
     * their declaration, so this placement changes nothing.
     */
    public String getHeaten() {
        return heaten;
    }

    public void setHeaten(String heaten) {
        this.heaten = heaten;
    }

    /**
     * Replaces the value outright with no URL check, so null or an empty string is stored as
     * given.
     */
    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getZlnum() {
        return zlnum;
    }

    public void setZlnum(String zlnum) {
        this.zlnum = zlnum;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getHeatft() {
        return heatft;
    }

    public void setHeatft(String heatft) {
        this.heatft = heatft;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getFatft() {
        return fatft;
    }

    public void setFatft(String fatft) {
        this.fatft = fatft;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicketft() {
        return ticketft;
    }

    public void setTicketft(String ticketft) {
        this.ticketft = ticketft;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getFoodft() {
        return foodft;
    }

    public void setFoodft(String foodft) {
        this.foodft = foodft;
    }

    public String getAccessories() {
        return accessories;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public String getAccessoriesft() {
        return accessoriesft;
    }

    public void setAccessoriesft(String accessoriesft) {
        this.accessoriesft = accessoriesft;
    }

    public String getPractice() {
        return practice;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public String getPracticeft() {
        return practiceft;
    }

    public void setPracticeft(String practiceft) {
        this.practiceft = practiceft;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsft() {
        return tipsft;
    }

    public void setTipsft(String tipsft) {
        this.tipsft = tipsft;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public String getSuggestionsft() {
        return suggestionsft;
    }

    public void setSuggestionsft(String suggestionsft) {
        this.suggestionsft = suggestionsft;
    }

    public String getPepnum() {
        return pepnum;
    }

    public void setPepnum(String pepnum) {
        this.pepnum = pepnum;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The accessors for the remaining en fields follow in a different order from the field
     * declarations below, so find each one by name.
     */
    public String getFooden() {
        return fooden;
    }

    public void setFooden(String fooden) {
        this.fooden = fooden;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getTicketen() {
        return ticketen;
    }

    public void setTicketen(String ticketen) {
        this.ticketen = ticketen;
    }

    public String getFaten() {
        return faten;
    }

    public void setFaten(String faten) {
        this.faten = faten;
    }

    public String getAccessoriesen() {
        return accessoriesen;
    }

    public void setAccessoriesen(String accessoriesen) {
        this.accessoriesen = accessoriesen;
    }

    public String getPracticeen() {
        return practiceen;
    }

    public void setPracticeen(String practiceen) {
        this.practiceen = practiceen;
    }

    public String getTipsen() {
        return tipsen;
    }

    public void setTipsen(String tipsen) {
        this.tipsen = tipsen;
    }

    public String getSuggestionsen() {
        return suggestionsen;
    }

    public void setSuggestionsen(String suggestionsen) {
        this.suggestionsen = suggestionsen;
    }

    /**
     * Declared after all methods, which Java allows without affecting the accessors. Each of these
     * fields starts null until its setter runs.
     */
    private String nameen;//String      菜谱名英语
    private String ticketen;//String      配方英语
    private String faten;//String      脂肪含量英语
    private String fooden;//String      食物英语
    private String accessoriesen;//String      食材英语
    private String practiceen;//String      做法英语
    private String tipsen;//String      烹饪小贴士英语
    private String suggestionsen;//String      营养建议英语
    private String heaten;//热量英语
}
