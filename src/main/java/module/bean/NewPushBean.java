/*
 * Wraps an eagerly created Extras that holds an int page_type and a String id, so getExtras is
 * non-null until it is set to null.
 */
package module.bean;

public class NewPushBean {

    private Extras extras = new Extras();

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public static class Extras {

        private int page_type;
        /**
         * Held as a String. Integer.parseInt("42") gives 42 but throws on non-numeric text.
         */
        private String id;

        public int getPage_type() {
            return page_type;
        }

        public void setPage_type(int page_type) {
            this.page_type = page_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
