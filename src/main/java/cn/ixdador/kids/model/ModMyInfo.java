/*
 * Observable profile of the signed-in parent: avatar url, nickname, gender, city and its id,
 * signature, phone number, and a phone number being changed or bound. Getters marked @Bindable
 * have setters that call notifyPropertyChanged after assigning, so bound views refresh. The avatar
 * url and city id have neither, so setting them does not update views by itself.
 */
package cn.ixdador.kids.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ModMyInfo extends BaseObservable {
    /**
     *  头像图片Url
     * */
    private String parAvatarUrl="";
    private String parNickName ="";
    /**
     * Gender is kept as a string, not a boolean, and starts as "true".
     */
    private String parGender="true";
    private String parCity="";
    /**
     * Stored beside parCity but not bindable; code that changes the city should set both so they
     * stay consistent.
     */
    private String parCityId="";


    private String parSignature="";


    private String parPhoneNumber="";


    /**
     * Kept apart from parPhoneNumber, so editing it leaves the current number unchanged until code
     * copies it over.
     */
    private String parModOrBindPhoneNumber="";
    public String getParAvatarUrl() {
        return parAvatarUrl;
    }

    public void setParAvatarUrl(String parAvatarUrl) {
        this.parAvatarUrl = parAvatarUrl;
    }

    @Bindable
    public String getParNickName() {
        return parNickName;
    }

    public void setParNickName(String parNickName) {
        this.parNickName = parNickName;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getParGender() {
        return parGender;
    }

    public void setParGender(String parGender) {
        this.parGender = parGender;
        notifyPropertyChanged(31);
    }

    @Bindable
    public String getParCity() {
        return parCity;
    }

    public void setParCity(String parCity) {
        this.parCity = parCity;
        notifyPropertyChanged(30);
    }

    public String getParCityId() {
        return parCityId;
    }

    public void setParCityId(String parCityId) {
        this.parCityId = parCityId;
    }

    @Bindable
    public String getParSignature() {
        return parSignature;
    }

    public void setParSignature(String parSignature) {
        this.parSignature = parSignature;
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getParPhoneNumber() {
        return parPhoneNumber;
    }

    public void setParPhoneNumber(String parPhoneNumber) {
        this.parPhoneNumber = parPhoneNumber;
        notifyPropertyChanged(34);
    }

    @Bindable
    public String getParModOrBindPhoneNumber() {
        return parModOrBindPhoneNumber;
    }

    public void setParModOrBindPhoneNumber(String parModOrBindPhoneNumber) {
        this.parModOrBindPhoneNumber = parModOrBindPhoneNumber;
        notifyPropertyChanged(32);
    }
}
