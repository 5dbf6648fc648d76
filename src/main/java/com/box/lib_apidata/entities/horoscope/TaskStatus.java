/*
 * Holds a task's id and status, with getters only; the id is a String here, whereas TaskListBean
 * keeps its taskId as an int.
 */
package com.box.lib_apidata.entities.horoscope;

/**
 * State of a task.
 */
public class TaskStatus {

    private String taskId;
    private int status;

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }
}
