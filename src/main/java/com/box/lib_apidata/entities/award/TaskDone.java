/*
 * Holds a finished task's result as six plain fields (status, type, income as a number and as
 * text, read count and award income), each with a getter and a setter and no logic between them.
 */
package com.box.lib_apidata.entities.award;

/**
 * Result of a finished task; taskStatus 1 when coins were given.
 */
public class TaskDone {

    private int taskStatus;
    private int type;
    private int income;
    /**
     * strIncome is kept apart from income; nothing here derives one from the other, so setting one
     * leaves the other unchanged.
     */
    private String strIncome;
    private int readTimes;
    /**
     * awardIncome is a third amount, separate from income, and no method combines the two.
     */
    private int awardIncome;

    public int getAwardIncome() {
        return awardIncome;
    }

    public int getIncome() {
        return income;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public String getStrIncome() {
        return strIncome;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getType() {
        return type;
    }

    public void setAwardIncome(int awardIncome) {
        this.awardIncome = awardIncome;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public void setStrIncome(String strIncome) {
        this.strIncome = strIncome;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setType(int type) {
        this.type = type;
    }
}
