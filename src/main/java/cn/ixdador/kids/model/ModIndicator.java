/*
 * Holds one assessment indicator with its id, name and match status. The status is a string, so
 * code testing it must compare against the texts "0", "1" or "2", not numbers.
 */
package cn.ixdador.kids.model;

/**
 * 测评指标
 */
public class ModIndicator {
    private String indId = "";
    private String indName = "";
    private String indMatched = "";    //0 未测, 1 是, 2 否

    public String getIndId() {
        return indId;
    }

    public void setIndId(String indId) {
        this.indId = indId;
    }

    public String getIndName() {
        return indName;
    }

    public void setIndName(String indName) {
        this.indName = indName;
    }

    public String getIndMatched() {
        return indMatched;
    }

    public void setIndMatched(String indMatched) {
        this.indMatched = indMatched;
    }
}
