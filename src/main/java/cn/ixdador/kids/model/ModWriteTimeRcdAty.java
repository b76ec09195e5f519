/*
 * Gathers what the write-a-moment page collects: the linked child and task, the typed text, and
 * the chosen pictures and recorded clips. The picture and clip lists are final and returned
 * directly, so callers add to them and clear them in place; this object never copies them.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 写时光页的数据
 */
public class ModWriteTimeRcdAty {
    private String childId = "";    //关联宝贝id
    private String taskId = "";    //关联任务id
    private String taskName = "";    //关联任务名
    private String inputTxtCont = "";    //文本内容
    private final List<ModImg> drawings = new ArrayList<>();
    private final List<ModMedia> clips = new ArrayList<>();

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getInputTxtCont() {
        return inputTxtCont;
    }

    public void setInputTxtCont(String inputTxtCont) {
        this.inputTxtCont = inputTxtCont;
    }

    public List<ModImg> getDrawings() {
        return drawings;
    }

    public List<ModMedia> getClips() {
        return clips;
    }
}
