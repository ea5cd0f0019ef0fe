/*
 * The outer class has no fields of its own. Only the nested DailyRecordBean holds data: a category
 * icon and name, a long happen_at, a note and an image list.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

public class DailyRecordListBean {

    public static class DailyRecordBean {

        private String note_type_icon;
        private String note_type_name;
        /**
         * A long with no unit conversion here; callers must interpret it consistently.
         */
        private long happen_at;
        private String note;
        /**
         * Starts empty, so getImages is non-null until setImages is passed null; setImages stores
         * the given reference as is.
         */
        private List<String> images = new ArrayList<>();

        public String getNote_type_icon() {
            return note_type_icon;
        }

        public void setNote_type_icon(String note_type_icon) {
            this.note_type_icon = note_type_icon;
        }

        public String getNote_type_name() {
            return note_type_name;
        }

        public void setNote_type_name(String note_type_name) {
            this.note_type_name = note_type_name;
        }

        public long getHappen_at() {
            return happen_at;
        }

        public void setHappen_at(long happen_at) {
            this.happen_at = happen_at;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
