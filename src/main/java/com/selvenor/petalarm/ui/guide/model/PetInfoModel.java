package com.selvenor.petalarm.ui.guide.model;

/**
 * What the first-pet wizard collects, step by step, until GuidePetActivity sends it. Dates are
 * epoch seconds; sex is 1 (GG) or 2 (MM); is_sterilized is 1 (no) or 2 (yes); pPType is "1" cat,
 * "2" dog, "232" other.
 */
public class PetInfoModel {

    private static PetInfoModel instance;

    public static PetInfoModel getInstance() {
        if (instance == null) {
            instance = new PetInfoModel();
        }
        return instance;
    }

    public String pPType = "";
    public String typeId = "";
    public String typeName = "";
    public String avatar;
    public String name = "";
    public long birthDay;
    public long comeHomeDay;
    public int sex;
    public String state = "";
    public int is_sterilized;
    public String weight = "";
    public String alarmDate = "";
    public String alarmTime = "";

    public String getPPType() {
        return pPType;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getName() {
        return name;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public long getComeHomeDay() {
        return comeHomeDay;
    }

    public int getSex() {
        return sex;
    }

    public int getIs_sterilized() {
        return is_sterilized;
    }
}
