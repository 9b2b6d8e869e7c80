// Stands in for the maker's library: one page (or category) in a page list, with its sub-pages.
package com.appmysite.baselibrary.custompages;

import java.util.List;

public class AMSPageListValue {
    private String itemTitle, itemId, parentId, link, count;
    private List<AMSPageListValue> pageSubList;

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public List<AMSPageListValue> getPageSubList() { return pageSubList; }
    public void setPageSubList(List<AMSPageListValue> pageSubList) { this.pageSubList = pageSubList; }
}
