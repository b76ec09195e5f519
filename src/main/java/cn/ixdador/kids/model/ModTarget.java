/*
 * Holds one assessment target, its result state and the indicators under it. The indicator list is
 * final and created with the object, and the getter returns that same list, so callers add or
 * remove indicators through it instead of replacing it.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评目标
 */
public class ModTarget {
    private String targetId = "";
    private String targetName = "";
    private String targetStates = "";    //结果，1 为达成
    private final List<ModIndicator> modIndicators = new ArrayList<>();

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetStates() {
        return targetStates;
    }

    public void setTargetStates(String targetStates) {
        this.targetStates = targetStates;
    }

    public List<ModIndicator> getModIndicators() {
        return modIndicators;
    }
}
