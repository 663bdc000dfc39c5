/*
 * Pairs a task id with a start time in wall-clock milliseconds since the epoch, stamped at
 * construction.
 */
package com.elletra.libsignal.bean;

public class TaskInfo {

    private String taskId;
    // 开始时间
    private long beginTimeMillis;

    public TaskInfo(String taskId){
        this.taskId = taskId;
        beginTimeMillis = System.currentTimeMillis();
    }

    public long getBeginTimeMillis() {
        return beginTimeMillis;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Re-stamps the start with the current time, so later elapsed-time calculations count from
     * this call.
     */
    public void resetBeginTime(){
        beginTimeMillis = System.currentTimeMillis();
    }

    public void setBeginTimeMillis(long beginTimeMillis) {
        this.beginTimeMillis = beginTimeMillis;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
