// Stands in for the maker's UI library: how an AMSFloatingView looks.
package com.appmysite.baselibrary.floatingIcon;

import com.appmysite.baselibrary.model.AMSColorModel;

public class AMSFloatingModel {
    private AMSColorModel viewBackgroundColor;

    public AMSColorModel getViewBackgroundColor() { return viewBackgroundColor; }
    public void setViewBackgroundColor(AMSColorModel color) { this.viewBackgroundColor = color; }
}
