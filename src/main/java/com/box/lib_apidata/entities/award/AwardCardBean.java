package com.box.lib_apidata.entities.award;

/**
 * A card piece drawn for a task.
 */
public class AwardCardBean {

    private String drawId;
    private String cardImg;
    private int cardNum;

    public String getCardImg() {
        return cardImg;
    }

    public int getCardNum() {
        return cardNum;
    }

    public String getDrawId() {
        return drawId;
    }
}
