/*
 * Holds one sign's text for one date, with a row id, an empty constructor and one that sets all
 * four fields.
 */
package com.box.lib_apidata.entities.horoscope;

/**
 * The horoscope text of one sign for one date.
 */
public class HoroscopeBean {

    /**
     * A boxed Long, so the id may be null.
     */
    private Long id;
    private String sign;
    /**
     * The date is a plain String; no format is checked here, so any text is accepted.
     */
    private String date;
    private String content;

    public HoroscopeBean() {
    }

    public HoroscopeBean(Long id, String sign, String date, String content) {
        this.id = id;
        this.sign = sign;
        this.date = date;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
