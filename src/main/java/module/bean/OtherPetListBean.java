/*
 * The outer class declares no fields or methods; it only hosts PetlistBean, one pet record with
 * id, name, avatar, type name, sex and visibility codes and two timestamps.
 */
package module.bean;

public class OtherPetListBean {

    /**
     * sex 1 male, 2 female; unother 0 shows the pet to others; birth_at and home_at are epoch seconds.
     */
    public static class PetlistBean {

        private int id;
        private String name;
        private String avatar;
        private String pet_type_name;
        /**
         * sex and unother are plain ints with no validation, so codes outside the ones listed
         * above are stored unchanged.
         */
        private int sex;
        private int unother;
        /**
         * birth_at and home_at are longs, so turning seconds into milliseconds by multiplying by
         * 1000 does not overflow; for example 2,000,000,000 s becomes 2,000,000,000,000 ms, far
         * above the int limit of 2,147,483,647.
         */
        private long birth_at;
        private long home_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPet_type_name() {
            return pet_type_name;
        }

        public void setPet_type_name(String pet_type_name) {
            this.pet_type_name = pet_type_name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getUnother() {
            return unother;
        }

        public void setUnother(int unother) {
            this.unother = unother;
        }

        public long getBirth_at() {
            return birth_at;
        }

        public void setBirth_at(long birth_at) {
            this.birth_at = birth_at;
        }

        public long getHome_at() {
            return home_at;
        }

        public void setHome_at(long home_at) {
            this.home_at = home_at;
        }
    }
}
