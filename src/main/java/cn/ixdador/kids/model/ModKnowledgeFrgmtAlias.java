/*
 * Observable alias with an id, a short name and a full name. Only the short name is @Bindable and
 * notifies on change, so views bound to the id or full name do not refresh when those setters run.
 */
package cn.ixdador.kids.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ModKnowledgeFrgmtAlias extends BaseObservable {
    private String aliasId="";
    private String aliasName ="";
    private String aliasFullName="";

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    @Bindable
    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
        notifyPropertyChanged(1);
    }

    public String getAliasFullName() {
        return aliasFullName;
    }

    public void setAliasFullName(String aliasFullName) {
        this.aliasFullName = aliasFullName;
    }
}
