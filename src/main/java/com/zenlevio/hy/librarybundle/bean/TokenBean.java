/*
 * Holds an authentication token with its expiration value and an administrator flag as a
 * serializable object; all three fields are wrapper or String types and stay null until set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {
    /**
     * expiration : 3600
     * superAdministrator : true
     * token : <TOKEN>
     */

    private Integer expiration;
    private Boolean superAdministrator;
    private String token;

    /**
     * Returns null when unset, and unboxing that to int throws NullPointerException; no unit is
     * applied here.
     */
    public Integer getExpiration() {
        return expiration;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }

    public Boolean getSuperAdministrator() {
        return superAdministrator;
    }

    public void setSuperAdministrator(Boolean superAdministrator) {
        this.superAdministrator = superAdministrator;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
