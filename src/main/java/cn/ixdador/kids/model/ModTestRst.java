/*
 * Groups the assessment targets under one sub-type. The target list is created once and
 * getModTargets hands out the live list, so callers fill it in place.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评结果中的子类型
 */
public class ModTestRst {
    private String subTypeId = "";
    private String subTypeName = "";
    private final List<ModTarget> modTargets = new ArrayList<>();

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public List<ModTarget> getModTargets() {
        return modTargets;
    }
}
