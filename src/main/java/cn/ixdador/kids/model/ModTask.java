/*
 * Plain mutable record of one task: its id, rank, name, status, standard, completion date and
 * completer, target, praise count and related kid's id and name. Every field, counts and dates
 * included, is a String that starts as the empty string, so a fresh object never returns null from
 * its getters; only a setter passed null can produce one. No value is parsed or checked, so any
 * numeric or date meaning is left to the callers.
 */
package cn.ixdador.kids.model;

public class ModTask {
    private String taskId = "";
    private String taskRank = "";
    private String taskName = "";
    private String taskStatus = "";
    private String taskStandard = "";
    /**
     * Stored exactly as given; no date format is applied or enforced.
     */
    private String taskCompleteDate = "";

    private String taskCompleteBy = "";
    private String taskFor = "";
    /**
     * Held as text, so a caller that compares or adds counts must parse it, and parsing the empty
     * default fails.
     */
    private String taskPraiseCount = "";
    private String taskRelatedKidId = "";
    private String taskRelatedKidName = "";

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskRank() {
        return taskRank;
    }

    public void setTaskRank(String taskRank) {
        this.taskRank = taskRank;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStandard() {
        return taskStandard;
    }

    public void setTaskStandard(String taskStandard) {
        this.taskStandard = taskStandard;
    }

    public String getTaskCompleteDate() {
        return taskCompleteDate;
    }

    public void setTaskCompleteDate(String taskCompleteDate) {
        this.taskCompleteDate = taskCompleteDate;
    }

    public String getTaskCompleteBy() {
        return taskCompleteBy;
    }

    public void setTaskCompleteBy(String taskCompleteBy) {
        this.taskCompleteBy = taskCompleteBy;
    }

    public String getTaskFor() {
        return taskFor;
    }

    public void setTaskFor(String taskFor) {
        this.taskFor = taskFor;
    }

    public String getTaskPraiseCount() {
        return taskPraiseCount;
    }

    public void setTaskPraiseCount(String taskPraiseCount) {
        this.taskPraiseCount = taskPraiseCount;
    }

    public String getTaskRelatedKidId() {
        return taskRelatedKidId;
    }

    public void setTaskRelatedKidId(String taskRelatedKidId) {
        this.taskRelatedKidId = taskRelatedKidId;
    }

    public String getTaskRelatedKidName() {
        return taskRelatedKidName;
    }

    public void setTaskRelatedKidName(String taskRelatedKidName) {
        this.taskRelatedKidName = taskRelatedKidName;
    }
}
