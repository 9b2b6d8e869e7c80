// Stands in for the maker's UI library: what an AMSTitleBar tells its screen.
package com.appmysite.baselibrary.titlebar;

public interface AMSTitleBarListener {
    void onLeftButtonClick(AMSTitleBar.LeftButtonType leftButton);

    default void onRightButtonClick(AMSTitleBar.RightButtonType rightButton) {}

    default void onSearchBarClicked() {}

    default void onSearchFinished(String text) {}

    default void onSearchClearClicked() {}
}
