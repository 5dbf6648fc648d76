/*
 * Holds eight template settings as mutable fields, each with a matching getter and setter. Nothing
 * is checked or derived, so whatever reads the getters sees exactly what was last set. Unset text
 * fields and the nested regional object stay null, and the two int fields stay 0.
 */
package com.box.lib_apidata.entities.otp;

/**
 * OTP message template, written with fastjson (by its getters).
 */
public class Template {

    private String pinType;
    private String messageText;
    /**
     * A plain int with no range check, so 0 or a negative length is stored as given.
     */
    private int pinLength;
    private String language;
    private String senderId;
    /**
     * Kept as text rather than a boolean or a count, so any string set here is passed along
     * unchanged.
     */
    private String repeatDTMF;
    private int speechRate;
    private Regional regional;

    public String getLanguage() {
        return language;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getPinLength() {
        return pinLength;
    }

    public String getPinType() {
        return pinType;
    }

    public Regional getRegional() {
        return regional;
    }

    public String getRepeatDTMF() {
        return repeatDTMF;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public void setPinType(String pinType) {
        this.pinType = pinType;
    }

    public void setRegional(Regional regional) {
        this.regional = regional;
    }

    public void setRepeatDTMF(String repeatDTMF) {
        this.repeatDTMF = repeatDTMF;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }
}
