// Stands in for the maker's library: one payment method in its list.
package com.appmysite.baselibrary.payments;

public class AMSPaymentsValue {
    private String id, title;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
