package com.box.lib_apidata.entities;

/**
 * The report that the report page hands to the app (AndroidtoJs.reportConfirm): the reason id,
 * the reporter's name, number, e-mail and text, and the page to show once it is sent.
 */
public class NewReportBean {

    private String id;
    private String userName;
    private String number;
    private String email;
    private String desc;
    private String succUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuccUrl() {
        return succUrl;
    }

    public void setSuccUrl(String succUrl) {
        this.succUrl = succUrl;
    }
}
