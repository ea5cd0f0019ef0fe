/*
 * Holds one message as two nested parts. Information has two ids, a title, content and a creation
 * time string. Info has an image, an order id and a title. Both parts are created eagerly, so the
 * getters return non-null objects until a setter passes null.
 */
package module.bean;

public class MallMsgBean {

    private Information information = new Information();
    private Info info = new Info();

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Information {

        private int id;
        /**
         * Just an int, and separate from Info.order_id. Nothing here says which record it points
         * to.
         */
        private int link_id;
        private String title;
        private String content;
        /**
         * Kept as a String, so any date arithmetic needs parsing first. Text in an unexpected
         * format fails at that parse, not here.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLink_id() {
            return link_id;
        }

        public void setLink_id(int link_id) {
            this.link_id = link_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }

    public static class Info {

        private String image;
        private int order_id;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
