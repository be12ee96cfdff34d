/*
 * Serializable holder for an organization's id, name and two Boolean flags; toString returns the
 * name.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class OrganizationBean implements Serializable {
    private String organizationId;
    private String organizationName;
    /**
     * Boxed Boolean has three states, true, false and null when unset. if (getEnabled()) on a null
     * throws NullPointerException, so Boolean.TRUE.equals(...) avoids that.
     */
    private Boolean defaultOrganization;
    private Boolean enabled;

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Boolean getDefaultOrganization() {
        return defaultOrganization;
    }

    public void setDefaultOrganization(Boolean defaultOrganization) {
        this.defaultOrganization = defaultOrganization;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    // The option pickers show this text for the entry
    @Override
    public String toString() {
        // Returns null when no name was set.
        return organizationName;
    }
}
