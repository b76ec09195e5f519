/*
 * Holds one knowledge article as listed: id, cover image URL, title, summary and like count. Every
 * field, the like count included, is a String that starts empty, so a count must be parsed before
 * any arithmetic and an empty value handled first.
 */
package cn.ixdador.kids.model;

/**
 * 知识文章
 */
public class ModKnowledge {
    private String id = "";
    private String imgUrl = "";    //封面图Url
    private String title = "";    //标题
    private String sketch = "";    //摘要
    private String praise = "";    //点赞数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }
}
