// Stands in for the maker's library: one shipping method in its list.
package com.appmysite.baselibrary.shipping;

public class AMSShippingListComposeValue {
    private Object id;
    private String title, method_id, price, currencySymbol;

    public Object getId() { return id; }
    public void setId(Object id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setMethod_id(String method_id) { this.method_id = method_id; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
}
