/*
 * Holds one reminder plan for a pet: the note type, how the plan repeats, when its alarm fires,
 * and its status and display fields. Apart from the alarm-time list, every member is a plain field
 * whose getter and setter store and return it unchanged. The list starts empty. It can be emptied
 * with clearAlarmTimeList, filled with addAlarmTime, or replaced whole with setAlarmTimeList. The
 * add and clear helpers act on whichever list is current at that moment.
 */
package module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each field's type must be serializable.
 * The primitives, the Strings and the default ArrayList of Integer all are. A list passed to
 * setAlarmTimeList must be serializable too, or writing fails with NotSerializableException.
 */
public class PlanBean implements Serializable {
    /**
     * ben and xia are longs like nextTime, while alarm_at, start_at, finish_at and updated_at are
     * ints. A 64-bit value meant for one of the int fields must be narrowed by the caller.
     */
    private long ben;
    private long xia;

    private int id;
    private int pet_id;
    private int note_type;  // 类型
    private int repeat_type;// 频率类型
    /**
     * Minute and hour are ints, but the day, month and weekday expressions below are strings.
     * Those three are kept as text, and any parsing happens outside this class.
     */
    private int minute_expression;// 分钟
    private int hour_expression; // 小时
    private String day_expression; // 一个月中的第几天
    private String month_expression; // 月
    private String day_week_expression;// 周
    private int voice_id; // 音频ID
    private int volume; // 音量
    private long nextTime;
    private String petname;
    private String info;
    private String note_type_name;
    private String note_type_icon;
    /**
     * status, checkyuqi and checkwancheng are plain ints with no range checks, and each defaults
     * to 0.
     */
    private int status;
    private int checkyuqi;
    private int checkwancheng;
    private String plan_show;
    private int alarm_at;
    private String note_type_title; // 详情里面大标题
    private String petavatar;

    public String getPetavatar() {
        return petavatar;
    }

    public void setPetavatar(String petavatar) {
        this.petavatar = petavatar;
    }

    public int getCheckwancheng() {
        return checkwancheng;
    }

    public void setCheckwancheng(int checkwancheng) {
        this.checkwancheng = checkwancheng;
    }

    public long getXia() {
        return xia;
    }

    public void setXia(long xia) {
        this.xia = xia;
    }

    public long getBen() {
        return ben;
    }

    public void setBen(long ben) {
        this.ben = ben;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * These fields sit between methods, which has no effect. Like every int field here, they are 0
     * until set.
     */
    private int finish_at;//何时作废
    private int start_at;//何时开始
    private int frequency;//频率
    private int updated_at;

    public int getCheckyuqi() {
        return checkyuqi;
    }

    public void setCheckyuqi(int checkyuqi) {
        this.checkyuqi = checkyuqi;
    }

    /**
     * The capacity of 3 only sizes the first backing array, and the list grows when a fourth entry
     * is added. It starts empty rather than null and stays that way until setAlarmTimeList
     * replaces it.
     */
    private List<Integer> alarmTimeList = new ArrayList<>(3);// 提醒的几点几分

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

    public int getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(int repeat_type) {
        this.repeat_type = repeat_type;
    }

    public int getMinute_expression() {
        return minute_expression;
    }

    public void setMinute_expression(int minute_expression) {
        this.minute_expression = minute_expression;
    }

    public int getHour_expression() {
        return hour_expression;
    }

    public void setHour_expression(int hour_expression) {
        this.hour_expression = hour_expression;
    }

    public String getDay_expression() {
        return day_expression;
    }

    public void setDay_expression(String day_expression) {
        this.day_expression = day_expression;
    }

    public String getMonth_expression() {
        return month_expression;
    }

    public void setMonth_expression(String month_expression) {
        this.month_expression = month_expression;
    }

    public String getDay_week_expression() {
        return day_week_expression;
    }

    public void setDay_week_expression(String day_week_expression) {
        this.day_week_expression = day_week_expression;
    }

    public int getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(int voice_id) {
        this.voice_id = voice_id;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlan_show() {
        return plan_show;
    }

    public void setPlan_show(String plan_show) {
        this.plan_show = plan_show;
    }

    public int getAlarm_at() {
        return alarm_at;
    }

    public void setAlarm_at(int alarm_at) {
        this.alarm_at = alarm_at;
    }

    public String getNote_type_title() {
        return note_type_title;
    }

    public void setNote_type_title(String note_type_title) {
        this.note_type_title = note_type_title;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public List<Integer> getAlarmTimeList() {
        return alarmTimeList;
    }

    /**
     * Stores the caller's list reference, so later edits on either side are shared. Passing null
     * makes clearAlarmTimeList and addAlarmTime throw NullPointerException.
     */
    public void setAlarmTimeList(List<Integer> alarmTimeList) {
        this.alarmTimeList = alarmTimeList;
    }

    /**
     * Empties the current list in place, including a list supplied through setAlarmTimeList. It
     * throws UnsupportedOperationException if that list cannot be modified.
     */
    public void clearAlarmTimeList() {
        alarmTimeList.clear();
    }

    /**
     * Appends one autoboxed value, keeping duplicates in call order. For example,
     * clearAlarmTimeList followed by addAlarmTime(8) and addAlarmTime(20) leaves [8, 20].
     */
    public void addAlarmTime(int alarm) {
        alarmTimeList.add(alarm);
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public int getFinish_at() {
        return finish_at;
    }

    public void setFinish_at(int finish_at) {
        this.finish_at = finish_at;
    }

    /**
     * Prints the plan fields and the alarm list, but not ben, xia, checkyuqi, checkwancheng,
     * updated_at or petavatar. A null string prints inside its quotes, as in info='null'.
     */
    @Override
    public String toString() {
        return "PlanBean{" +
                "id=" + id +
                ", pet_id=" + pet_id +
                ", note_type=" + note_type +
                ", repeat_type=" + repeat_type +
                ", minute_expression=" + minute_expression +
                ", hour_expression=" + hour_expression +
                ", day_expression='" + day_expression + '\'' +
                ", month_expression='" + month_expression + '\'' +
                ", day_week_expression='" + day_week_expression + '\'' +
                ", voice_id=" + voice_id +
                ", volume=" + volume +
                ", info='" + info + '\'' +
                ", note_type_name='" + note_type_name + '\'' +
                ", note_type_icon='" + note_type_icon + '\'' +
                ", status=" + status +
                ", plan_show='" + plan_show + '\'' +
                ", alarm_at=" + alarm_at +
                ", note_type_title='" + note_type_title + '\'' +
                ", petname='" + petname + '\'' +
                ", nextTime=" + nextTime +
                ", frequency=" + frequency +
                ", start_at=" + start_at +
                ", finish_at=" + finish_at +
                ", alarmTimeList=" + alarmTimeList +
                '}';
    }
}
