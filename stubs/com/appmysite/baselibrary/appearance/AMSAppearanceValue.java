// Stands in for the maker's library: what the appearance screen shows.
package com.appmysite.baselibrary.appearance;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.utils.AMSColorUtils;

public class AMSAppearanceValue {
    private AMSTitleBar.LeftButtonType titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK;
    private String titleHeading = "", version = "";
    private AMSColorUtils.ColorMode selectedAppearance;

    public AMSTitleBar.LeftButtonType getTitleBarLeftButton() { return titleBarLeftButton; }
    public void setTitleBarLeftButton(AMSTitleBar.LeftButtonType titleBarLeftButton) { this.titleBarLeftButton = titleBarLeftButton; }
    public String getTitleHeading() { return titleHeading; }
    public void setTitleHeading(String titleHeading) { this.titleHeading = titleHeading; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public AMSColorUtils.ColorMode getSelectedAppearance() { return selectedAppearance; }
    public void setSelectedAppearance(AMSColorUtils.ColorMode selectedAppearance) { this.selectedAppearance = selectedAppearance; }
}
