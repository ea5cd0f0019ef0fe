/*
 * Wraps a nested holder for one year and month pair as ints, while the outer class itself declares
 * no fields.
 */
package module.bean;

public class GalleryTimelineListBean {

    public static class TimelineBean {

        private int year;
        private int month;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
