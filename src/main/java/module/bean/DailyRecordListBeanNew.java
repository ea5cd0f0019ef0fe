/*
 * Holds one pet log entry, with each field exposed by a plain getter and setter that do no
 * conversion or checks. The time is held twice: as an int in happen_at and as a string in
 * happen_date. The two are stored independently, so a caller that changes one must also set the
 * other. The log type's name and icon are carried with the entry alongside its numeric note_type,
 * and nothing here keeps them in step with it.
 */
package module.bean;

import java.util.List;

public class DailyRecordListBeanNew {
    private int id;//Number (integer)  ：宠物日志ID
    private int pet_id;//Number (integer)  ：宠物ID
    private int note_type;//Number (integer)  ：日志类型
    private int happen_at;//Number (integer)  ：日志时间
    private String happen_date;//String      ：日期
    private String note;//String      ：日志内容
    private String note_type_name;//String : 日志类型名称
    private String note_type_icon;//Url         ：日志类型图标
    /**
     * Null until set. setImages stores the caller's list reference, so later changes the caller
     * makes to that list show through getImages.
     */
    private List<String> images;//Array (string)  ：日志相关图片
    /**
     * The four string fields from here on are also set on their own. Nothing ties them to pet_id,
     * so they can disagree with it if a caller updates only one side.
     */
    private String pet_name;
    private String sky;
    private String day_week;
    private String pet_avatar;

    public String getPet_avatar() {
        return pet_avatar;
    }

    public void setPet_avatar(String pet_avatar) {
        this.pet_avatar = pet_avatar;
    }

    public String getDay_week() {
        return day_week;
    }

    public void setDay_week(String day_week) {
        this.day_week = day_week;
    }

    public String getSky() {
        return sky;
    }

    public void setSky(String sky) {
        this.sky = sky;
    }

    public String getPet_name() {
        return pet_name;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPet_id() {
        return pet_id;
    }

    public void setPet_id(int pet_id) {
        this.pet_id = pet_id;
    }

    public int getNote_type() {
        return note_type;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }

    public int getHappen_at() {
        return happen_at;
    }

    public void setHappen_at(int happen_at) {
        this.happen_at = happen_at;
    }

    public String getHappen_date() {
        return happen_date;
    }

    public void setHappen_date(String happen_date) {
        this.happen_date = happen_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote_type_name() {
        return note_type_name;
    }

    public void setNote_type_name(String note_type_name) {
        this.note_type_name = note_type_name;
    }

    public String getNote_type_icon() {
        return note_type_icon;
    }

    public void setNote_type_icon(String note_type_icon) {
        this.note_type_icon = note_type_icon;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
