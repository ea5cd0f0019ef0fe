/*
 * Holds a list of article results, each a ResultsBean with text, media links, counters, a favorite
 * flag and an author. The outer list and each result's user_info start as empty objects, so a
 * fresh bean can be walked without null checks until a setter stores null. Getters return the
 * stored objects themselves, not copies.
 */
package module.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudyListBean {

    /**
     * Starts empty; getResults returns this same list, so changes made through it change the bean.
     */
    private List<ResultsBean> results = new ArrayList<>();

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private int id;
        private String title;
        @SerializedName("abstract")
        @JSONField(name = "abstract")
        private String abstractX;
        private String image_big;
        private String url;
        /**
         * url, html_content and video are separate strings; nothing here picks between them or
         * derives one from another.
         */
        private String html_content;
        private String pub_date;
        private String source;
        private String video;
        /**
         * Private, with an isIs_favorite getter, so bean-style tools see the property as
         * is_favorite; favorite_num is not updated when the flag changes.
         */
        private boolean is_favorite;
        private int favorite_num;
        /**
         * click and the other counters are plain ints with no bounds check.
         */
        private int click;
        private int comment_num;
        private int shared_num;
        /**
         * Starts as an empty UserInfoBean, so getUser_info is non-null on a fresh result.
         */
        private UserInfoBean user_info = new UserInfoBean();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public String getImage_big() {
            return image_big;
        }

        public void setImage_big(String image_big) {
            this.image_big = image_big;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHtml_content() {
            return html_content;
        }

        public void setHtml_content(String html_content) {
            this.html_content = html_content;
        }

        public String getPub_date() {
            return pub_date;
        }

        public void setPub_date(String pub_date) {
            this.pub_date = pub_date;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getFavorite_num() {
            return favorite_num;
        }

        public void setFavorite_num(int favorite_num) {
            this.favorite_num = favorite_num;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getShared_num() {
            return shared_num;
        }

        public void setShared_num(int shared_num) {
            this.shared_num = shared_num;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }
    }
}
