/*
 * Holds the paging and selection state of a knowledge list screen with three sub-type tabs. The
 * constructor fills three titles and three empty lists at matching indexes, so
 * currentSelectSubTypeIndex picks both a title and its data list. page, subType, ageGroup and
 * aliasId describe the next request, and the two flags record whether a load is a refresh and
 * whether data arrived.
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

public class ModKnowledgeListAty {

    //三个知识贴类型的标题
    private List<String> vpiTitles = new ArrayList<>();
    //每个知识贴类型各自的数据源
    private List<List<ModKnowledge>> subTypeKnowledges = new ArrayList<>();
    /**
     *  别名id
     * */
    String aliasId="";
    /**
     *  所属SubType名称
     * */
    private String subType="Explanation";   //默认指标解析类型

    //当前正在请求数据的页码数
    private int page=1;

    /**
     *  当前正根据年龄请求数据的年龄段
     * */
    private String ageGroup ="1";

    //当前选中的是哪个SubType
    private int currentSelectSubTypeIndex=0;
    //是否为刷新操作
    private boolean isRefresh;

    //是否已经获取到数据
    private boolean isGetData;

    /**
     * Titles and lists are added in the same order, so indexes 0 to 2 stay aligned.
     * getSubTypeKnowledges().get(i) is valid only for i from 0 to 2.
     */
    public ModKnowledgeListAty() {


        vpiTitles.add("指标解析");vpiTitles.add("专家指导"); vpiTitles.add("成长贴士");

        List<ModKnowledge> modKnowledgeBeans1=new ArrayList<>();
        List<ModKnowledge> modKnowledgeBeans2=new ArrayList<>();
        List<ModKnowledge> modKnowledgeBeans3=new ArrayList<>();
        subTypeKnowledges.add(modKnowledgeBeans1);subTypeKnowledges.add(modKnowledgeBeans2);
        subTypeKnowledges.add(modKnowledgeBeans3);
    }

    /**
     * Returns the live list, so changes made by callers affect this object.
     */
    public List<String> getVpiTitles() {
        return vpiTitles;
    }

    public List<List<ModKnowledge>> getSubTypeKnowledges() {
        return subTypeKnowledges;
    }

    /**
     * Empties each inner list but keeps all three, so indexes into subTypeKnowledges stay valid
     * after a clear.
     */
    public void clearSubTypeKnowledges(){
        for (List<ModKnowledge> modKnowledges : subTypeKnowledges) {
            modKnowledges.clear();
        }
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Increments with no upper bound. Callers reset the page with setPage when refreshing or fetching another list.
     */
    public void nextPage() {
        this.page++;
    }

    public int getCurrentSelectSubTypeIndex() {
        return currentSelectSubTypeIndex;
    }

    public void setCurrentSelectSubTypeIndex(int currentSelectSubTypeIndex) {
        this.currentSelectSubTypeIndex = currentSelectSubTypeIndex;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
    public void setIsRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isGetData() {
        return isGetData;
    }

    public void setIsGetData(boolean getData) {
        isGetData = getData;
    }
    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }
}
