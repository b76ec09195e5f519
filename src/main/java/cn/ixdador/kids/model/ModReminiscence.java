/*
 * A posted memory entry: id, poster avatar url and name, date, text, and lists of linked children,
 * images and videos. Scalar fields default to empty strings. The three lists start empty and have
 * getters but no setters, so code adds items to the returned lists directly and never gets null.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

public class ModReminiscence {
    private String id="";
    private String releaseParUrl="";     //发布家长头像Url
    private String releaseParName="";    //发布家长昵称
    private String releaseDate="";       //发布日期
    private String textCont="";          //文本内容
    private List<ModChild> modChildren =new ArrayList<>();    //关联宝贝
    private List<ModImg>drawings=new ArrayList<>();           //图片
    private List<ModMedia> clips =new ArrayList<>();          //视频

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReleaseParUrl() {
        return releaseParUrl;
    }

    public void setReleaseParUrl(String releaseParUrl) {
        this.releaseParUrl = releaseParUrl;
    }

    public String getReleaseParName() {
        return releaseParName;
    }

    public void setReleaseParName(String releaseParName) {
        this.releaseParName = releaseParName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getTextCont() {
        return textCont;
    }

    public void setTextCont(String textCont) {
        this.textCont = textCont;
    }

    /**
     * Returns the list owned by this object; adding to it or clearing it changes the entry itself.
     */
    public List<ModChild> getModChildren() {
        return modChildren;
    }

    public List<ModImg> getDrawings() {
        return drawings;
    }

    public List<ModMedia> getClips() {
        return clips;
    }
}
