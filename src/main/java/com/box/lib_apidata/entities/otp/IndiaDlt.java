/*
 * Holds two string ids, each with a getter and a setter and no checks.
 */
package com.box.lib_apidata.entities.otp;

/**
 * Registration ids that Indian SMS rules ask for.
 */
public class IndiaDlt {

    /**
     * Both fields stay null until set; no method here fills or checks them.
     */
    private String contentTemplateId;
    private String principalEntityId;

    public String getContentTemplateId() {
        return contentTemplateId;
    }

    public String getPrincipalEntityId() {
        return principalEntityId;
    }

    public void setContentTemplateId(String contentTemplateId) {
        this.contentTemplateId = contentTemplateId;
    }

    public void setPrincipalEntityId(String principalEntityId) {
        this.principalEntityId = principalEntityId;
    }
}
