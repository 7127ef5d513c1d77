/*
 * Groups one user profile with a list of four-string entries. Both nested classes are plain
 * holders with getters and setters. Each class's toString renders its own fields, so printing a
 * PPSInfoBean shows the user and every list entry inline. Neither user nor infos is initialised,
 * so both stay null until set.
 */
package com.solnero.androidrecorder.network.beans;

import java.util.List;

public class PPSInfoBean {

    private User user;
    /**
     * Not initialised: getInfos returns null until setInfos runs, and setInfos keeps the passed
     * list reference as is.
     */
    private List<Infos> infos;

    public List<Infos> getInfos() {
        return infos;
    }

    public User getUser() {
        return user;
    }

    public void setInfos(List<Infos> infos) {
        this.infos = infos;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Concatenation calls User.toString and the list's toString, which calls each
        // Infos.toString; a null user or list prints as "null" instead of throwing.
        return "PPSInfoBean{" +
                "user=" + user +
                ", infos=" + infos +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing PPSInfoBean; all five string
     * fields stay null until their setters run.
     */
    public static class User {

        private String avatar;
        private String nickname;
        private String telphone;
        private String sex;
        private String birthday;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        @Override
        public String toString() {
            // Wraps each value in single quotes; a null field prints as 'null', which looks the
            // same as the literal text null.
            return "User{" +
                    "avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", telphone='" + telphone + '\'' +
                    ", sex='" + sex + '\'' +
                    ", birthday='" + birthday + '\'' +
                    '}';
        }
    }

    /**
     * Its only constructor takes all four strings, so Java supplies no no-argument constructor for
     * this class.
     */
    public static class Infos {

        private String k;
        private String v;
        private String p;
        private String s;

        /**
         * Stores the arguments in the order k, v, p, s; the getters and setters are declared in a
         * different order, so match them by name, not by position.
         */
        public Infos(String k, String v, String p, String s) {
            this.k = k;
            this.v = v;
            this.p = p;
            this.s = s;
        }

        public String getK() {
            return k;
        }

        public String getP() {
            return p;
        }

        public String getS() {
            return s;
        }

        public String getV() {
            return v;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setV(String v) {
            this.v = v;
        }


        @Override
        public String toString() {
            return "Infos{" +
                    "k='" + k + '\'' +
                    ", v='" + v + '\'' +
                    ", p='" + p + '\'' +
                    ", s='" + s + '\'' +
                    '}';
        }
    }
}
