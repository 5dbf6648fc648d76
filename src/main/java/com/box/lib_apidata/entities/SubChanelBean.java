/*
 * Holds one subbid string plus a boxed Long id that stays null until it is set or passed to the
 * two-argument constructor.
 */
package com.box.lib_apidata.entities;

/**
 * One followed subscription id.
 */
public class SubChanelBean {

    private Long id;
    private String subbid;

    public SubChanelBean() {
    }

    public SubChanelBean(Long id, String subbid) {
        this.id = id;
        this.subbid = subbid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubbid() {
        return subbid;
    }

    public void setSubbid(String subbid) {
        this.subbid = subbid;
    }

}
