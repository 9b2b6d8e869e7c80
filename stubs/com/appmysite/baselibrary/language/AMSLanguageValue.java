// Stands in for the maker's library: what the language screen shows.
package com.appmysite.baselibrary.language;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public class AMSLanguageValue {
    private AMSLanguageListener languageListener;
    private AMSTitleBar.LeftButtonType titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK;
    private String titleHeading = "";
    private String selectedLanguage = "";

    public AMSLanguageListener getLanguageListener() { return languageListener; }
    public void setLanguageListener(AMSLanguageListener languageListener) { this.languageListener = languageListener; }
    public AMSTitleBar.LeftButtonType getTitleBarLeftButton() { return titleBarLeftButton; }
    public void setTitleBarLeftButton(AMSTitleBar.LeftButtonType titleBarLeftButton) { this.titleBarLeftButton = titleBarLeftButton; }
    public String getTitleHeading() { return titleHeading; }
    public void setTitleHeading(String titleHeading) { this.titleHeading = titleHeading; }
    public String getSelectedLanguage() { return selectedLanguage; }
    public void setSelectedLanguage(String selectedLanguage) { this.selectedLanguage = selectedLanguage; }
}
