// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.bean;

import com.telvonex.poptabview.base.BaseFilterTabBean;

import java.util.List;

/** An option, or a titled sub-group of options when it has tabs. */
public class FilterTabBean extends BaseFilterTabBean {
    private List<ChildTabBean> tabs;

    public List<ChildTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<ChildTabBean> tabs) {
        this.tabs = tabs;
    }

    public static class ChildTabBean extends BaseFilterTabBean {
    }
}
