package module.bean;

public class AccountAnalysisBean {

    public static class Book {

        private String note_type_rgb;
        private double total_amount;
        private String note_type_name;

        public String getNote_type_rgb() {
            return note_type_rgb;
        }

        public void setNote_type_rgb(String note_type_rgb) {
            this.note_type_rgb = note_type_rgb;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public String getNote_type_name() {
            return note_type_name;
        }

        public void setNote_type_name(String note_type_name) {
            this.note_type_name = note_type_name;
        }
    }
}
