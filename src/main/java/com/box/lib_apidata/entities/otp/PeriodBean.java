package com.box.lib_apidata.entities.otp;

/**
 * Answer of the validity period request.
 */
public class PeriodBean {

    private String bulkId;

    public String getBulkId() {
        return bulkId;
    }
}
