/*
 * Paging state for a list of ModReminiscence items: a page number that starts at 1 and moves
 * forward with nextPage, a current page index, the loaded items and the child id, which defaults
 * to "1".
 */
package cn.ixdador.kids.model;

import java.util.ArrayList;
import java.util.List;

public class ModTimeRcdFrgmt {
    private int page;
    private int currentPageIndex;
    private List<ModReminiscence> modReminiscences;
    private String childId;

    public ModTimeRcdFrgmt() {
        this.page = 1;
        // getModReminiscences returns this same list, so callers add loaded pages to it in place.
        this.modReminiscences = new ArrayList<>();
        this.childId = "1";
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void nextPage() {
        this.page += 1;
    }

    public List<ModReminiscence> getModReminiscences() {
        return modReminiscences;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
