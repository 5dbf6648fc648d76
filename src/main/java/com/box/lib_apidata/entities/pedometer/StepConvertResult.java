/*
 * Has getters only, so nothing in this class changes the two counts once the object exists.
 */
package com.box.lib_apidata.entities.pedometer;

/**
 * Result of a step conversion.
 */
public class StepConvertResult {

    private int convStepNum;
    private int income;

    public int getConvStepNum() {
        return convStepNum;
    }

    public int getIncome() {
        return income;
    }
}
