/*
 * Request and display state for a task screen: test type id, child id, name and age group, plus
 * five task lists and an index choosing the current one. The child fields are read from SPUtil
 * when an instance is created. typeId comes from the static test name-to-id map, so that map must
 * be filled first for typeId to be set.
 */
package cn.ixdador.kids.model;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ModMyTaskAty {
    //任务请求所需数据（测评项目类型的Id,宝贝Id,宝贝名称,宝贝年龄段）
    private String typeId=ModGrowUpFrgmt.GFB_TEST_NAME_ID.get("健康");
    private String kidId= SPUtil.getStrValue(KidsApp.getmAppCtx(),"cKidId");
    //宝贝名字
    private String kidName=SPUtil.getStrValue(KidsApp.getmAppCtx(),"cKidName");
    private String ageGroup=SPUtil.getStrValue(KidsApp.getmAppCtx(),"cKidAgeGroup");

    //五个测评类型各自的任务列表
    private List<List<ModTask>>tasks=new ArrayList<>();
    //当前任务列表在tasks中的下标
    private int currentTaskIndex;
    public ModMyTaskAty() {
        List<ModTask>modTaskBeans1=new ArrayList<>();
        List<ModTask>modTaskBeans2=new ArrayList<>();
        List<ModTask>modTaskBeans3=new ArrayList<>();
        List<ModTask>modTaskBeans4=new ArrayList<>();
        List<ModTask>modTaskBeans5=new ArrayList<>();
        tasks.add(modTaskBeans1);tasks.add(modTaskBeans2);tasks.add(modTaskBeans3);tasks.add(modTaskBeans4);
        tasks.add(modTaskBeans5);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getKidId() {
        return kidId;
    }

    public void setKidId(String kidId) {
        this.kidId = kidId;
    }

    public String getKidName() {
        return kidName;
    }

    public void setKidName(String kidName) {
        this.kidName = kidName;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public List<List<ModTask>> getTasks() {
        return tasks;
    }

    public void setCurrentTaskIndex(int currentTaskIndex) {
        this.currentTaskIndex = currentTaskIndex;
    }

    /**
     * Throws IndexOutOfBoundsException unless currentTaskIndex is 0 to 4, since the constructor
     * adds exactly five lists.
     */
    public List<ModTask> getSpecifyTypeTasks(){
        return tasks.get(currentTaskIndex);
    }
}
