/*
 * Holds one notification message: id, sender nickname and avatar, initiator and recipient values,
 * creation time and body text. id, initiator and recipient have setters but no getters, and
 * initiatorAvatar has a getter but no setter, so outside code fills and reads different subsets of
 * the fields.
 */
package cn.ixdador.kids.model;

/**
 * 消息通知
 */
public class ModMsgAty {
    private String id = "";
    private String name = "";    //发起人昵称
    private String initiator = "";
    private String initiatorAvatar = "";    //发起人头像Url
    private String recipient = "";
    private String createdOn = "";
    private String body = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getInitiatorAvatar() {
        return initiatorAvatar;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
