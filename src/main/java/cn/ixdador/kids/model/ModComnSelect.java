/*
 * Holds one selectable city entry: its id, display name, the id two levels up, the parent's name
 * and a comma-joined full path. Every field is a plain string that starts empty, so getters return
 * null only if a setter was given null.
 */
package cn.ixdador.kids.model;

/**
 * 城市选择项
 */
public class ModComnSelect {
    private String id = "";
    private String strTxt = "";    //名称
    private String ppid = "";    //上上级id，最上层为空
    private String parCity = "";    //上级名称
    private String remarks = "";    //全称，如 ,中国,省,市

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrTxt() {
        return strTxt;
    }

    public void setStrTxt(String strTxt) {
        this.strTxt = strTxt;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getParCity() {
        return parCity;
    }

    public void setParCity(String parCity) {
        this.parCity = parCity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
