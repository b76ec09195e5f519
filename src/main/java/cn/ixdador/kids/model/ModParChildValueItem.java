/*
 * One row of a ranking list: rank, avatar url, name, gender and value for a single user. Every
 * field is a string that starts empty and is set as received, with no validation, so a row shown
 * before it is filled displays blank text.
 */
package cn.ixdador.kids.model;

public class ModParChildValueItem {
    private String usrRank="";
    private String usrAvatarUrl="";
    private String usrName="";
    private String usrGender="";
    private String usrValue="";

    public String getUsrRank() {
        return usrRank;
    }

    public void setUsrRank(String usrRank) {
        this.usrRank = usrRank;
    }

    public String getUsrAvatarUrl() {
        return usrAvatarUrl;
    }

    public void setUsrAvatarUrl(String usrAvatarUrl) {
        this.usrAvatarUrl = usrAvatarUrl;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getUsrGender() {
        return usrGender;
    }

    public void setUsrGender(String usrGender) {
        this.usrGender = usrGender;
    }

    public String getUsrValue() {
        return usrValue;
    }

    public void setUsrValue(String usrValue) {
        this.usrValue = usrValue;
    }
}
