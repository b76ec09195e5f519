/*
 * Holds the target of a reply: the id of the comment being answered and the nickname of the person
 * replied to, both starting as empty strings.
 */
package cn.ixdador.kids.model;

/**
 * 回复评论的对象
 */
public class ModComment {
    private String cmtId = "";    //被回复的评论id
    private String cmtResTo = "";    //被回复人昵称

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getCmtResTo() {
        return cmtResTo;
    }

    public void setCmtResTo(String cmtResTo) {
        this.cmtResTo = cmtResTo;
    }
}
