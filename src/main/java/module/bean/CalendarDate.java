/*
 * Each cell pairs a Solar date with a list of note strings and a list of DailyRecordListBeanNew
 * records. All three start non-null, so a new cell reads as year, month and day 0 with both lists
 * empty.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the record month grid: the solar date plus the notes and records of that day.
 */
public class CalendarDate {

    private Solar solar = new Solar();
    private List<String> noteList = new ArrayList<>();
    /**
     * Starts empty, so a day with no records gives an empty list rather than null.
     */
    private List<DailyRecordListBeanNew> recordList = new ArrayList<>();

    public Solar getSolar() {
        return solar;
    }

    public void setSolar(Solar solar) {
        this.solar = solar;
    }

    public List<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<String> noteList) {
        this.noteList = noteList;
    }

    public List<DailyRecordListBeanNew> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<DailyRecordListBeanNew> recordList) {
        this.recordList = recordList;
    }

    /**
     * The fields are public and also have getters and setters, so both routes change the same
     * values; month and day are plain ints with no range check.
     */
    public static class Solar {

        public int solarYear;
        public int solarMonth;
        public int solarDay;

        public int getSolarYear() {
            return solarYear;
        }

        public void setSolarYear(int solarYear) {
            this.solarYear = solarYear;
        }

        public int getSolarMonth() {
            return solarMonth;
        }

        public void setSolarMonth(int solarMonth) {
            this.solarMonth = solarMonth;
        }

        public int getSolarDay() {
            return solarDay;
        }

        public void setSolarDay(int solarDay) {
            this.solarDay = solarDay;
        }
    }
}
