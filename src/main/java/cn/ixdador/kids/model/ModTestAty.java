/*
 * Observable state for data binding: setting the current index or the sum-of-targets text notifies
 * bound views, while the assessment type id, explanation and test type name are plain fields.
 */
package cn.ixdador.kids.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ModTestAty extends BaseObservable {
    private int currentIndex;
    /**
     * Left null by the constructor, unlike the three other String fields, which start empty.
     */
    private String sumTargets;
    private String assessmentTypeId;
    private String assessmentExplain;
    private String testTypeName;

    public ModTestAty() {
        assessmentTypeId = "";
        assessmentExplain = "";
        testTypeName = "";
    }

    @Bindable
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Fires only the id for currentIndex, so listeners on other properties are not told of this
     * change.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // generated binding id of currentIndex
        notifyPropertyChanged(13);
    }

    @Bindable
    public String getSumTargets() {
        return sumTargets;
    }

    public void setSumTargets(String sumTargets) {
        this.sumTargets = sumTargets;
        // generated binding id of sumTargets
        notifyPropertyChanged(49);
    }

    public String getAssessmentTypeId() {
        return assessmentTypeId;
    }

    /**
     * The setters from here down call no notifyPropertyChanged, so they do not refresh bound
     * views.
     */
    public void setAssessmentTypeId(String assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }

    public String getAssessmentExplain() {
        return assessmentExplain;
    }

    public void setAssessmentExplain(String assessmentExplain) {
        this.assessmentExplain = assessmentExplain;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }
}
