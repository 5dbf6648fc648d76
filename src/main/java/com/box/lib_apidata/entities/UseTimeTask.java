/*
 * Holds one device's use-time task record as plain fields with getters and setters, built either
 * empty or all at once through the full constructor.
 */
package com.box.lib_apidata.entities;

/**
 * A use-time reward task of this device: finished once useTime reaches totalTime seconds.
 */
public class UseTimeTask {

    /**
     * Boxed, so a record made with the empty constructor has a null id until one is set, while the
     * primitive fields start at 0 or false.
     */
    private Long id;
    private String did;
    private int taskId;
    private long totalTime;
    private long useTime;
    /**
     * Stored exactly as given: no code here compares useTime with totalTime, so whoever advances
     * useTime must also set this flag.
     */
    private boolean taskIsFinish;

    public UseTimeTask() {
    }

    public UseTimeTask(Long id, String did, int taskId, long totalTime, long useTime, boolean taskIsFinish) {
        this.id = id;
        this.did = did;
        this.taskId = taskId;
        this.totalTime = totalTime;
        this.useTime = useTime;
        this.taskIsFinish = taskIsFinish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public boolean getTaskIsFinish() {
        return taskIsFinish;
    }

    public void setTaskIsFinish(boolean taskIsFinish) {
        this.taskIsFinish = taskIsFinish;
    }

}
