// Stands in for the maker's UI library: the side menu's two lists of entries.
package com.appmysite.baselibrary.sidemenu;

import com.appmysite.baselibrary.model.AMSSideMenuItem;

import java.util.List;

public class AMSComposeMenuValue {
    private List<AMSSideMenuItem> primaryList;
    private List<AMSSideMenuItem> secondaryList;

    public List<AMSSideMenuItem> getPrimaryList() { return primaryList; }
    public void setPrimaryList(List<AMSSideMenuItem> list) { primaryList = list; }
    public List<AMSSideMenuItem> getSecondaryList() { return secondaryList; }
    public void setSecondaryList(List<AMSSideMenuItem> list) { secondaryList = list; }
}
