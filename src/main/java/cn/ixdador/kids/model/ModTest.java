/*
 * Mutable record of one test type: id, name, status, last update time, age group and an int index.
 * The constructor sets each String to the empty string and the index to 0, so getters of a new
 * instance return "" or 0 rather than null. Setters store values without any checks.
 */
package cn.ixdador.kids.model;

public class ModTest {
    private String testTypeId;
    private String testTypeName;
    private String testTypeStatus;
    private String testLastUpdatedTime;
    private String testAgeGroup;
    /**
     * 0 is both a possible index and the value of an unset instance, so it does not show whether
     * an index was ever set.
     */
    private int testIndexInAll;

    public ModTest() {
        this.testTypeId = "";
        this.testTypeName = "";
        this.testTypeStatus = "";
        this.testLastUpdatedTime = "";
        this.testAgeGroup = "";
        this.testIndexInAll = 0;
    }

    public String getTestTypeId() {
        return testTypeId;
    }

    public void setTestTypeId(String testTypeId) {
        this.testTypeId = testTypeId;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public String getTestTypeStatus() {
        return testTypeStatus;
    }

    public void setTestTypeStatus(String testTypeStatus) {
        this.testTypeStatus = testTypeStatus;
    }

    public String getTestLastUpdatedTime() {
        return testLastUpdatedTime;
    }

    public void setTestLastUpdatedTime(String testLastUpdatedTime) {
        this.testLastUpdatedTime = testLastUpdatedTime;
    }

    public String getTestAgeGroup() {
        return testAgeGroup;
    }

    public void setTestAgeGroup(String testAgeGroup) {
        this.testAgeGroup = testAgeGroup;
    }

    public int getTestIndexInAll() {
        return testIndexInAll;
    }

    public void setTestIndexInAll(int testIndexInAll) {
        this.testIndexInAll = testIndexInAll;
    }
}
