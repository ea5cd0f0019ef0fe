package module.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterSystemMessageBean {

    private List<InformationBean> information = new ArrayList<>();
    private InfoCount info_count = new InfoCount();

    public List<InformationBean> getInformation() {
        return information;
    }

    public void setInformation(List<InformationBean> information) {
        this.information = information;
    }

    public InfoCount getInfo_count() {
        return info_count;
    }

    public void setInfo_count(InfoCount info_count) {
        this.info_count = info_count;
    }

    public static class InformationBean {

        private String title;
        private String content;
        private String created_at;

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

    /**
     * Unread counts per message type, sent under the JSON keys "1" to "6".
     */
    public static class InfoCount {

        @SerializedName("1")
        @JSONField(name = "1")
        private int _$1;
        @SerializedName("2")
        @JSONField(name = "2")
        private int _$2;
        @SerializedName("3")
        @JSONField(name = "3")
        private int _$3;
        @SerializedName("5")
        @JSONField(name = "5")
        private int _$5;
        @SerializedName("6")
        @JSONField(name = "6")
        private int _$6;

        public int get_$1() {
            return _$1;
        }

        public void set_$1(int _$1) {
            this._$1 = _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public void set_$2(int _$2) {
            this._$2 = _$2;
        }

        public int get_$3() {
            return _$3;
        }

        public void set_$3(int _$3) {
            this._$3 = _$3;
        }

        public int get_$5() {
            return _$5;
        }

        public void set_$5(int _$5) {
            this._$5 = _$5;
        }

        public int get_$6() {
            return _$6;
        }

        public void set_$6(int _$6) {
            this._$6 = _$6;
        }
    }
}
