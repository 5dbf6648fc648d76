/*
 * Holds a finished task's status and income, with getters only, so no method here sets them.
 */
package com.box.lib_apidata.entities.horoscope;

/**
 * Result of a finished task.
 */
public class TaskCompleted {

    private int taskStatus;
    private int income;

    public int getIncome() {
        return income;
    }

    public int getTaskStatus() {
        return taskStatus;
    }
}
