/*
 * Observable selection flags for five knowledge categories, plus a static map from a key to its
 * alias lists. Each setter stores its flag and then calls notifyPropertyChanged with its own id,
 * so data-bound views re-read the matching @Bindable getter. Nothing here keeps the flags mutually
 * exclusive; several can be true at once.
 */
package cn.ixdador.kids.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModKnowledgeFrgmt extends BaseObservable {
    /**
     * Static and shared by every instance; entries put here stay until some code removes them.
     */
    public static final Map<String,List<ModKnowledgeFrgmtAlias>>KFB_ALIAS=new HashMap<>();
    private boolean healthIsSelect;
    private boolean languageIsSelect;
    private boolean socialIsSelect;
    private boolean scienceIsSelect;
    private boolean artIsSelect;

    @Bindable
    public boolean isHealthIsSelect() {
        return healthIsSelect;
    }

    public void setHealthIsSelect(boolean healthIsSelect) {
        this.healthIsSelect = healthIsSelect;
        // The notify call must follow the assignment so that observers reading the getter see the
        // new value.
        notifyPropertyChanged(17);
    }

    @Bindable
    public boolean isLanguageIsSelect() {
        return languageIsSelect;
    }

    public void setLanguageIsSelect(boolean languageIsSelect) {
        this.languageIsSelect = languageIsSelect;
        notifyPropertyChanged(25);
    }

    @Bindable
    public boolean isSocialIsSelect() {
        return socialIsSelect;
    }

    public void setSocialIsSelect(boolean socialIsSelect) {
        this.socialIsSelect = socialIsSelect;
        notifyPropertyChanged(43);
    }

    @Bindable
    public boolean isScienceIsSelect() {
        return scienceIsSelect;
    }

    public void setScienceIsSelect(boolean scienceIsSelect) {
        this.scienceIsSelect = scienceIsSelect;
        notifyPropertyChanged(37);
    }

    @Bindable
    public boolean isArtIsSelect() {
        return artIsSelect;
    }

    public void setArtIsSelect(boolean artIsSelect) {
        this.artIsSelect = artIsSelect;
        notifyPropertyChanged(3);
    }
}
