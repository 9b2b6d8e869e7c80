// Stands in for the maker's library: how a category list is laid out.
package com.appmysite.baselibrary.tagsCat;

public class AMSCategoryValue {
    private int uiType, uiLayout;
    private boolean hasBackground, showImage, showRefresh;

    public void setUiType(int uiType) { this.uiType = uiType; }
    public void setUiLayout(int uiLayout) { this.uiLayout = uiLayout; }
    public void setHasBackground(boolean hasBackground) { this.hasBackground = hasBackground; }
    public void setShowImage(boolean showImage) { this.showImage = showImage; }
    public void setShowRefresh(boolean showRefresh) { this.showRefresh = showRefresh; }
}
