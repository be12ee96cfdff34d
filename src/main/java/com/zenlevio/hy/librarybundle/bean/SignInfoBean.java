/*
 * Holds sign-in state as a serializable data object: a config flag, a day count, whether today is
 * signed, the next day's point value, and a list of per-day entries that each carry a day number,
 * a point value and a signed flag. Every accessor reads or writes its field directly, with no
 * checks or conversion.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class SignInfoBean implements Serializable{
    /**
     * signConfig : true
     * signInDays : 1
     * signInInfos : [{"day":0,"point":10,"sign":true},{"day":0,"point":20,"sign":false},{"day":0,"point":50,"sign":false},{"day":0,"point":10,"sign":false},{"day":0,"point":0,"sign":false},{"day":0,"point":0,"sign":false},{"day":0,"point":0,"sign":false}]
     * signToday : true
     * tomorrowPoint : 20
     */

    private boolean signConfig;
    /**
     * Held as a String, as are tomorrowPoint and each entry's point, so callers must parse them
     * before arithmetic and handle null or non-numeric text.
     */
    private String signInDays;
    private boolean signToday;
    private String tomorrowPoint;
    /**
     * The list is stored and returned without copying and is null until set; nothing here checks
     * its length against signInDays.
     */
    private List<SignInInfosBean> signInInfos;

    public List<SignInInfosBean> getSignInInfos() {
        return signInInfos;
    }

    public void setSignInInfos(List<SignInInfosBean> signInInfos) {
        this.signInInfos = signInInfos;
    }

    public boolean isSignConfig() {
        return signConfig;
    }

    public void setSignConfig(boolean signConfig) {
        this.signConfig = signConfig;
    }

    public String getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(String signInDays) {
        this.signInDays = signInDays;
    }

    public boolean isSignToday() {
        return signToday;
    }

    public void setSignToday(boolean signToday) {
        this.signToday = signToday;
    }

    public String getTomorrowPoint() {
        return tomorrowPoint;
    }

    public void setTomorrowPoint(String tomorrowPoint) {
        this.tomorrowPoint = tomorrowPoint;
    }

    /**
     * Non-static inner class: each instance carries a hidden reference to an enclosing
     * SignInfoBean, so it must be created as outer.new SignInInfosBean(), and Java serialization
     * of an entry also writes that enclosing bean.
     */
    public class SignInInfosBean implements Serializable{
        /**
         * day : 0
         * point : 10
         * sign : true
         */

        private int day;
        private String point;
        private boolean sign;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }
    }
}
