/*
 * Observable view state for a test overview screen: one status string per test category for each
 * of three age groups, plus fifteen click handlers that open the result screen. Each handler calls
 * skip with a category name, an age group string and a category index. skip resolves the name to
 * an id through ModGrowUpFrgmt.GFB_TEST_NAME_ID and starts TestResultAty with that id, the
 * selected child id, the age group and the index. The activity passed to the constructor is both
 * the Intent context and the starter, so it must be non-null before any click.
 */
package cn.ixdador.kids.model;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.ixdador.kids.KidsApp;
import cn.ixdador.kids.activity.TestResultAty;
import cn.ixdador.kids.activity.base.BaseAty;
import cn.ixdador.kids.utils.SPUtil;

public class ModMyTestAty extends BaseObservable {
    /**
     * Read once when the object is built, so a later change to the stored child is seen only
     * through setSelectedChildId.
     */
    private String selectedChildId= SPUtil.getStrValue(KidsApp.getmAppCtx(),"cKidId");
    /**
     * skip does not read this field; the age group it sends comes from the handler that was
     * clicked.
     */
    private String selectedChildAgeGroup="3";

    //当前宝宝各年龄段各测评项目的状态
    private String healthStatus3="";
    private String languageStatus3="";
    private String socialStatus3="";
    private String scienceStatus3="";
    private String artStatus3="";
    private String healthStatus4="";
    private String languageStatus4="";
    private String socialStatus4="";
    private String scienceStatus4="";
    private String artStatus4="";
    private String healthStatus5="";
    private String languageStatus5="";
    private String socialStatus5="";
    private String scienceStatus5="";
    private String artStatus5="";
    /**
     * Kept for skip; the model holds this activity reference for as long as the model lives.
     */
    private BaseAty mAty;

    /**
     *  构造函数注入用于跳转的页面
     *
     * @param aty
     */
    public ModMyTestAty(BaseAty aty) {
        mAty=aty;

    }

    public String getSelectedChildId() {
        return selectedChildId;
    }

    public void setSelectedChildId(String selectedChildId) {
        this.selectedChildId = selectedChildId;
     }

    public String getSelectedChildAgeGroup() {
        return selectedChildAgeGroup;
    }

    public void setSelectedChildAgeGroup(String selectedChildAgeGroup) {
        this.selectedChildAgeGroup = selectedChildAgeGroup;
    }

    @Bindable
    public String getHealthStatus3() {
        return healthStatus3;
    }

    public void setHealthStatus3(String healthStatus3) {
        this.healthStatus3 = healthStatus3;
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getLanguageStatus3() {
        return languageStatus3;
    }

    public void setLanguageStatus3(String languageStatus3) {
        this.languageStatus3 = languageStatus3;
        notifyPropertyChanged(26);
    }

    @Bindable
    public String getSocialStatus3() {
        return socialStatus3;
    }

    public void setSocialStatus3(String socialStatus3) {
        this.socialStatus3 = socialStatus3;
        notifyPropertyChanged(44);
    }

    @Bindable
    public String getScienceStatus3() {
        return scienceStatus3;
    }

    public void setScienceStatus3(String scienceStatus3) {
        this.scienceStatus3 = scienceStatus3;
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getArtStatus3() {
        return artStatus3;
    }

    public void setArtStatus3(String artStatus3) {
        this.artStatus3 = artStatus3;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getHealthStatus4() {
        return healthStatus4;
    }

    public void setHealthStatus4(String healthStatus4) {
        this.healthStatus4 = healthStatus4;
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getLanguageStatus4() {
        return languageStatus4;
    }

    public void setLanguageStatus4(String languageStatus4) {
        this.languageStatus4 = languageStatus4;
        notifyPropertyChanged(27);
    }

    @Bindable
    public String getSocialStatus4() {
        return socialStatus4;
    }

    public void setSocialStatus4(String socialStatus4) {
        this.socialStatus4 = socialStatus4;
        notifyPropertyChanged(45);
    }

    @Bindable
    public String getScienceStatus4() {
        return scienceStatus4;
    }

    public void setScienceStatus4(String scienceStatus4) {
        this.scienceStatus4 = scienceStatus4;
        notifyPropertyChanged(39);
    }

    @Bindable
    public String getArtStatus4() {
        return artStatus4;
    }

    public void setArtStatus4(String artStatus4) {
        this.artStatus4 = artStatus4;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getHealthStatus5() {
        return healthStatus5;
    }

    public void setHealthStatus5(String healthStatus5) {
        this.healthStatus5 = healthStatus5;
        notifyPropertyChanged(20);
    }

    @Bindable
    public String getLanguageStatus5() {
        return languageStatus5;
    }

    public void setLanguageStatus5(String languageStatus5) {
        this.languageStatus5 = languageStatus5;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getSocialStatus5() {
        return socialStatus5;
    }

    public void setSocialStatus5(String socialStatus5) {
        this.socialStatus5 = socialStatus5;
        notifyPropertyChanged(46);
    }

    @Bindable
    public String getScienceStatus5() {
        return scienceStatus5;
    }

    public void setScienceStatus5(String scienceStatus5) {
        this.scienceStatus5 = scienceStatus5;
        notifyPropertyChanged(40);
    }

    @Bindable
    public String getArtStatus5() {
        return artStatus5;
    }

    public void setArtStatus5(String artStatus5) {
        this.artStatus5 = artStatus5;
        notifyPropertyChanged(6);
    }

    /**
     * Handlers take a View so they match a click listener's signature, and the argument is
     * ignored. Indexes 0 to 4 follow the same category order in each age group.
     */
    public  void click3Health(View v){
        skip("健康","3",0);

    }
    public  void click3Language(View v){
        skip("语言","3",1);
    }

    public  void click3Social(View v){
        skip("社会","3",2);
    }
    public  void click3Science(View v){
        skip("科学","3",3);
    }
    public  void click3Art(View v){
        skip("艺术","3",4);
    }

    /**
     * The same five categories as the group above, sent with age group "4".
     */
    public  void click4Health(View v){
        skip("健康","4",0);

    }
    public  void click4Language(View v){
        skip("语言","4",1);
    }

    public  void click4Social(View v){
        skip("社会","4",2);
    }
    public  void click4Science(View v){
        skip("科学","4",3);
    }
    public  void click4Art(View v){
        skip("艺术","4",4);
    }
    /**
     * The same five categories again, sent with age group "5".
     */
    public  void click5Health(View v){
        skip("健康","5",0);

    }
    public  void click5Language(View v){
        skip("语言","5",1);
    }

    public  void click5Social(View v){
        skip("社会","5",2);
    }
    public  void click5Science(View v){
        skip("科学","5",3);
    }
    public  void click5Art(View v){
        skip("艺术","5",4);
    }

    /**
     * For example, click4Science calls skip with the science key, "4" and 3. The Intent then
     * carries that key's id from the map, the selected child id, "4" as kidAgeGroup and 3 as
     * currentAssessmentIndex.
     */
    public  void skip(String typeKey, String ageGroup,int index){
        //跳转到测评结果页面
        Intent intent=new Intent(mAty,TestResultAty.class);
        // If the map has not been filled or lacks the key, get returns null, and that null is put
        // as the extra.
        intent.putExtra("kidAssessmentId", ModGrowUpFrgmt.GFB_TEST_NAME_ID.get(typeKey));
        intent.putExtra("kidId",getSelectedChildId());
        intent.putExtra("kidAgeGroup",ageGroup);
        // The index is passed as an int extra, so the receiving screen must read it as an int.
        intent.putExtra("currentAssessmentIndex",index);
        mAty.startActivity(intent);
    }
}
