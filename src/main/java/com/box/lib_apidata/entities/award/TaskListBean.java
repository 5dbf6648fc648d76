/*
 * Holds one task's id, title, income and status; the class has getters only, so none of its own
 * methods ever change these fields.
 */
package com.box.lib_apidata.entities.award;

/**
 * A task of today's task list.
 */
public class TaskListBean {

    private int taskId;
    private String title;
    private int income;
    private int taskStatus;

    public int getIncome() {
        return income;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTitle() {
        return title;
    }
}
