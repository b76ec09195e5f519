/*
 * Header figures for the current user in a value ranking: value, rank, percentage of users
 * exceeded and data update time. All four are stored as strings that default to empty, so no
 * parsing or range check happens here; callers display them as given.
 */
package cn.ixdador.kids.model;

public class ModParChildValueHeader {
    //当前用户的经验值,排名,超过用户的百分比,数据更新时间
    private String curUserValue="";
    private String curUserRank="";
    private String curUserExceedPercentage="";
    private String curUserDataUpdateTime="";

    public String getCurUserValue() {
        return curUserValue;
    }

    public void setCurUserValue(String curUserValue) {
        this.curUserValue = curUserValue;
    }

    public String getCurUserRank() {
        return curUserRank;
    }

    public void setCurUserRank(String curUserRank) {
        this.curUserRank = curUserRank;
    }

    public String getCurUserExceedPercentage() {
        return curUserExceedPercentage;
    }

    public void setCurUserExceedPercentage(String curUserExceedPercentage) {
        this.curUserExceedPercentage = curUserExceedPercentage;
    }

    public String getCurUserDataUpdateTime() {
        return curUserDataUpdateTime;
    }

    public void setCurUserDataUpdateTime(String curUserDataUpdateTime) {
        this.curUserDataUpdateTime = curUserDataUpdateTime;
    }
}
