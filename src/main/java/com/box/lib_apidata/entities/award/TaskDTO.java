package com.box.lib_apidata.entities.award;

/**
 * A task shown in the popup after another task.
 */
public class TaskDTO {

    private Integer taskId;
    private String title;
    private Integer income;

    public Integer getIncome() {
        return income;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }
}
