/*
 * Holds a task-related result as twenty nullable fields, covering status, title, income and
 * balance figures, ids, dates and nested popup and task-center objects. Every top-level field is a
 * wrapper type, so a value never set stays null instead of 0. The class declares no constructor,
 * which leaves only Java's implicit no-argument one, with values supplied through the setters. The
 * nested TaskPopupDTO is an inner class bound to an enclosing instance, and toString prints all
 * twenty fields, delegating to the nested objects' own toString.
 */
package com.box.lib_apidata.entities.award;

import java.util.List;

public class TaskResultDTO {

    /**
     * This is an Integer, not an int. Comparing two such values with == compares references
     * outside the small cached range, so use equals or unbox after a null check.
     */
    private Integer taskStatus;

    private String title;

    private Integer type;

    /**
     * income and strIncome are separate fields, and nothing here formats one from the other. A
     * caller that sets only income leaves strIncome null.
     */
    private Integer income;

    private String strIncome;

    private Integer awardIncome;

    private Integer readTimes;

    private Long curExp;

    /**
     * Its type is the inner class declared below, so an instance must be created from an existing
     * TaskResultDTO as outer.new TaskPopupDTO().
     */
    private TaskPopupDTO taskPopupDTO;

    private Integer taskId;

    private Integer shareAward;

    /**
     * This is a Double, so arithmetic on it unboxes and throws NullPointerException when the field
     * is null; the same applies to multiple.
     */
    private Double curABalance;

    private Integer ratio;

    private Integer curTime;

    private String horoDate;

    /**
     * TaskDTO and TaskCenterDTO are not imported, so they resolve to classes in this same package.
     */
    private List<TaskDTO> popupTaskDTOList;

    private TaskCenterDTO taskCenterDTO;

    private Double multiple;
    private String newUserGiftImg;
    private String newUserGiftUrl;


    /**
     * Each field goes through String.valueOf, so null fields print as null. taskPopupDTO, the list
     * and taskCenterDTO appear through their own toString.
     */
    @Override
    public String toString() {
        return "TaskResultDTO{" +
                "taskStatus=" + taskStatus +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", income=" + income +
                ", strIncome='" + strIncome + '\'' +
                ", awardIncome=" + awardIncome +
                ", readTimes=" + readTimes +
                ", curExp=" + curExp +
                ", taskPopupDTO=" + taskPopupDTO +
                ", taskId=" + taskId +
                ", shareAward=" + shareAward +
                ", curABalance=" + curABalance +
                ", ratio=" + ratio +
                ", curTime=" + curTime +
                ", horoDate='" + horoDate + '\'' +
                ", popupTaskDTOList=" + popupTaskDTOList +
                ", taskCenterDTO=" + taskCenterDTO +
                ", multiple=" + multiple +
                ", newUserGiftImg='" + newUserGiftImg + '\'' +
                ", newUserGiftUrl='" + newUserGiftUrl + '\'' +
                '}';
    }

    public Integer getAwardIncome() {
        return awardIncome;
    }

    public Double getCurABalance() {
        return curABalance;
    }

    public Long getCurExp() {
        return curExp;
    }

    public Integer getCurTime() {
        return curTime;
    }

    public String getHoroDate() {
        return horoDate;
    }

    public Integer getIncome() {
        return income;
    }

    public Double getMultiple() {
        return multiple;
    }

    public String getNewUserGiftImg() {
        return newUserGiftImg;
    }

    public String getNewUserGiftUrl() {
        return newUserGiftUrl;
    }

    public List<TaskDTO> getPopupTaskDTOList() {
        return popupTaskDTOList;
    }

    public Integer getRatio() {
        return ratio;
    }

    public Integer getReadTimes() {
        return readTimes;
    }

    public Integer getShareAward() {
        return shareAward;
    }

    public String getStrIncome() {
        return strIncome;
    }

    public TaskCenterDTO getTaskCenterDTO() {
        return taskCenterDTO;
    }

    public Integer getTaskId() {
        return taskId;
    }

    /**
     * This returns the nested object as stored, so changes made through it affect this result.
     */
    public TaskPopupDTO getTaskPopupDTO() {
        return taskPopupDTO;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setAwardIncome(Integer awardIncome) {
        this.awardIncome = awardIncome;
    }

    public void setCurABalance(Double curABalance) {
        this.curABalance = curABalance;
    }

    public void setCurExp(Long curExp) {
        this.curExp = curExp;
    }

    public void setCurTime(Integer curTime) {
        this.curTime = curTime;
    }

    public void setHoroDate(String horoDate) {
        this.horoDate = horoDate;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public void setMultiple(Double multiple) {
        this.multiple = multiple;
    }

    public void setNewUserGiftImg(String newUserGiftImg) {
        this.newUserGiftImg = newUserGiftImg;
    }

    public void setNewUserGiftUrl(String newUserGiftUrl) {
        this.newUserGiftUrl = newUserGiftUrl;
    }

    public void setPopupTaskDTOList(List<TaskDTO> popupTaskDTOList) {
        this.popupTaskDTOList = popupTaskDTOList;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
    }

    public void setReadTimes(Integer readTimes) {
        this.readTimes = readTimes;
    }

    public void setShareAward(Integer shareAward) {
        this.shareAward = shareAward;
    }

    public void setStrIncome(String strIncome) {
        this.strIncome = strIncome;
    }

    public void setTaskCenterDTO(TaskCenterDTO taskCenterDTO) {
        this.taskCenterDTO = taskCenterDTO;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setTaskPopupDTO(TaskPopupDTO taskPopupDTO) {
        this.taskPopupDTO = taskPopupDTO;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * This class is not static, so each instance holds a hidden reference to the TaskResultDTO
     * that created it. Unlike the outer class, its fields are primitives, so unset numbers read 0
     * and the flag reads false.
     */
    public class TaskPopupDTO {
        /**
         * 下个任务id
         */
        private int nextTaskId;
        private int nextType;
        private int nextIncome;
        private String nextTaskDesc;

        private String nextTaskUrl;

        /**
         * The accessors isCloseActivity and setCloseActivity form the JavaBeans property
         * closeActivity, while the field itself is named isCloseActivity. Renaming either side
         * changes only one of the two names, so code that matches by field name and code that
         * matches by accessor name see different keys.
         */
        private boolean isCloseActivity;

        public int getNextIncome() {
            return nextIncome;
        }

        public String getNextTaskDesc() {
            return nextTaskDesc;
        }

        public int getNextTaskId() {
            return nextTaskId;
        }

        public String getNextTaskUrl() {
            return nextTaskUrl;
        }

        public int getNextType() {
            return nextType;
        }

        public boolean isCloseActivity() {
            return isCloseActivity;
        }

        /**
         * The parameter is named closeActivity, so it does not shadow the field, and the
         * assignment reaches the field without this.
         */
        public void setCloseActivity(boolean closeActivity) {
            isCloseActivity = closeActivity;
        }

        public void setNextIncome(int nextIncome) {
            this.nextIncome = nextIncome;
        }

        public void setNextTaskDesc(String nextTaskDesc) {
            this.nextTaskDesc = nextTaskDesc;
        }

        public void setNextTaskId(int nextTaskId) {
            this.nextTaskId = nextTaskId;
        }

        public void setNextTaskUrl(String nextTaskUrl) {
            this.nextTaskUrl = nextTaskUrl;
        }

        public void setNextType(int nextType) {
            this.nextType = nextType;
        }

        /**
         * The two String fields are quoted and the rest are printed bare. The enclosing
         * TaskResultDTO is not printed, so this toString and the outer one do not call each other
         * in a loop.
         */
        @Override
        public String toString() {
            return "TaskPopupDTO{" +
                    "nextTaskId=" + nextTaskId +
                    ", nextType=" + nextType +
                    ", nextIncome=" + nextIncome +
                    ", nextTaskDesc='" + nextTaskDesc + '\'' +
                    ", nextTaskUrl='" + nextTaskUrl + '\'' +
                    ", isCloseActivity=" + isCloseActivity +
                    '}';
        }
    }
}
