/*
 * Describes one audio or video clip: its storage file name, where it plays from, its length in
 * seconds and a type code. All four are strings, so length and type need parsing or string
 * comparison.
 */
package cn.ixdador.kids.model;

/**
 * 音视频片段
 */
public class ModMedia {
    private String name = "";    //七牛文件名
    private String url = "";    //本地路径或网络地址
    private String length = "";    //时长（秒）
    private String type = "";    //0 音频

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
