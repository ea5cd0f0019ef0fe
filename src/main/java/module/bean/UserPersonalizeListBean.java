/*
 * Groups three lists of personalisation items: pendants, cards and backs. Each list uses its own
 * nested type, and every type has an int id and an img string. PendantsBean adds an int state and
 * a client-side isCheck flag. CardsBean and BacksBean have the same two fields but remain separate
 * types, so a list of one cannot be passed where a list of the other is expected.
 */
package module.bean;

import java.util.List;

public class UserPersonalizeListBean {

    /**
     * Each of the three lists is null until its setter runs. The getters return the stored list
     * itself, not a copy.
     */
    private List<PendantsBean> pendants;
    private List<CardsBean> cards;
    private List<BacksBean> backs;

    public List<PendantsBean> getPendants() {
        return pendants;
    }

    public void setPendants(List<PendantsBean> pendants) {
        this.pendants = pendants;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    public List<BacksBean> getBacks() {
        return backs;
    }

    public void setBacks(List<BacksBean> backs) {
        this.backs = backs;
    }

    /**
     * state 1 marks a VIP-only pendant; isCheck is client state.
     */
    public static class PendantsBean {

        private int id;
        private String img;
        private int state;
        /**
         * Starts false and changes only through setCheck. Nothing here links one pendant's flag to
         * another's, so keeping just one pendant checked is up to the caller.
         */
        private boolean isCheck;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * Same shape as BacksBean, but kept as a separate type.
     */
    public static class CardsBean {

        private int id;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class BacksBean {

        private int id;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
