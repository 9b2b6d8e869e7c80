// Stands in for the maker's UI library: settings of an AMSWebView.
package com.appmysite.baselibrary.model;

public class AMSWebViewModel {
    private boolean swipeRefresh = true;
    private String homeHeader;

    public boolean getSwipeRefresh() { return swipeRefresh; }
    public void setSwipeRefresh(boolean swipeRefresh) { this.swipeRefresh = swipeRefresh; }
    public void setHomeHeader(String homeHeader) { this.homeHeader = homeHeader; }
}
