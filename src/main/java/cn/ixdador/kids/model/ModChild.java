/*
 * Holds one child's profile as strings plus a selection flag. Four properties are observable:
 * their setters store the value and then notify bound views with that property's id. The other
 * setters only store the value. Because the class is Serializable, an instance can be written
 * whole with Java serialization.
 */
package cn.ixdador.kids.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * 宝贝信息。childBirth、childGender、childIsSelected、childName 通知绑定的视图（id 为生成的绑定 id）。
 */
public class ModChild extends BaseObservable implements Serializable {
    /**
     * Every string defaults to empty, so getters return an empty string rather than null unless a
     * setter is given null.
     */
    private String childId = "";
    private String childName = "";
    private String childGender = "";        //"true" 男, "false" 女
    private String childBirth = "";         //yyyy-MM-dd
    private String childAge = "";           //如 3岁2月
    private String childAgeGroup = "";      //3、4、5
    private String childAvatarPath = "";    //头像Url或本地路径
    private String childRelationShip = "";  //与家长的关系
    private String childParHasSpouse = "";
    private boolean childIsSelected;

    public String getChildId() {
        return childId;
    }

    /**
     * Sends no notification, so a bound view showing the id would not refresh when it changes.
     */
    public void setChildId(String childId) {
        this.childId = childId;
    }

    @Bindable
    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
        // Notifies after the assignment, so listeners that re-read the getter see the new name.
        notifyPropertyChanged(11);
    }

    @Bindable
    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
        notifyPropertyChanged(9);
    }

    @Bindable
    public String getChildBirth() {
        return childBirth;
    }

    public void setChildBirth(String childBirth) {
        this.childBirth = childBirth;
        notifyPropertyChanged(8);
    }

    public String getChildAge() {
        return childAge;
    }

    /**
     * The age is stored as given, not derived from childBirth; setting the birth date leaves it
     * unchanged.
     */
    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getChildAgeGroup() {
        return childAgeGroup;
    }

    public void setChildAgeGroup(String childAgeGroup) {
        this.childAgeGroup = childAgeGroup;
    }

    public String getChildAvatarPath() {
        return childAvatarPath;
    }

    public void setChildAvatarPath(String childAvatarPath) {
        this.childAvatarPath = childAvatarPath;
    }

    public String getChildRelationShip() {
        return childRelationShip;
    }

    public void setChildRelationShip(String childRelationShip) {
        this.childRelationShip = childRelationShip;
    }

    public String getChildParHasSpouse() {
        return childParHasSpouse;
    }

    public void setChildParHasSpouse(String childParHasSpouse) {
        this.childParHasSpouse = childParHasSpouse;
    }

    @Bindable
    public boolean isChildIsSelected() {
        return childIsSelected;
    }

    public void setChildIsSelected(boolean childIsSelected) {
        this.childIsSelected = childIsSelected;
        // Notifies even when the value is unchanged, so setting the same state again still
        // refreshes bound views.
        notifyPropertyChanged(10);
    }
}
