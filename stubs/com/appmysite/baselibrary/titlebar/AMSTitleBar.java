// Stands in for the maker's UI library: a screen's title bar with a left button, a title and right buttons, and a search bar where the screen shows one.
package com.appmysite.baselibrary.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appmysite.baselibrary.R;
import com.appmysite.baselibrary.utils.AMSColorUtils;
import com.appmysite.baselibrary.utils.AMSFontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMSTitleBar extends LinearLayout {
    public enum LeftButtonType { NONE, BACK, MENU }

    public enum RightButtonType { NONE, WISH, MENU, CART, PROFILE_ICON, SIGN_IN, OTHER_TEXT }

    public enum IconType { LEFT, RIGHT }

    /** The older listener form: buttons by position. */
    public interface AMSTitleBarListener {
        default void onLeftButtonClick() {}

        default void leftButtonClicked() {}

        default void onRightButtonClick() {}

        default void onRightButton2Click() {}

        default void onRightButton3Click() {}

        default void onNotificationClick() {}

        default void onClickOfIcon(IconType icon) {}
    }

    private final LinearLayout bar;
    private final TextView left;
    private final TextView title;
    private final LinearLayout right;
    private final TextView searchBar;
    private LeftButtonType leftType = LeftButtonType.NONE;
    private List<RightButtonType> rightTypes = new ArrayList<>();
    private String otherText = "";
    private String cartText = "";
    private int cartVisibility = View.GONE;
    private com.appmysite.baselibrary.titlebar.AMSTitleBarListener listener;
    private AMSTitleBarListener positionListener;

    public AMSTitleBar(Context context) {
        this(context, null);
    }

    public AMSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(0, AMSColorUtils.INSTANCE.getTitleHeight(), 0, 0);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight(dp(56));
        left = button("");
        left.setOnClickListener(v -> onLeftClick());
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(AMSFontUtils.currentHeadingTypeface);
        title.setSingleLine();
        title.setPadding(dp(16), 0, dp(16), 0);
        right = new LinearLayout(context);
        bar.addView(left);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(right);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchBar = button("\uD83D\uDD0D " + context.getString(R.string.ams_views_search));
        searchBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setVisibility(GONE);
        searchBar.setOnClickListener(v -> {
            if (listener != null) listener.onSearchBarClicked();
        });
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLeftButton(LeftButtonType.NONE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(dp(48));
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        return view;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitleBarHeading() {
        return getTitle();
    }

    public void setTitleBarHeading(String text) {
        setTitle(text);
    }

    public void setTitleBarStaticHeading(String text) {
        setTitle(text);
    }

    public void setAMSTitle(String text) {
        setTitle(text);
    }

    public void setLeftButton(LeftButtonType type) {
        leftType = type;
        left.setText(type == LeftButtonType.BACK ? "←" : type == LeftButtonType.MENU ? "☰" : "");
        left.setContentDescription(type.name());
        left.setVisibility(type == LeftButtonType.NONE ? GONE : VISIBLE);
    }

    public void setRightButton(RightButtonType type) {
        setRightButton(Collections.singletonList(type));
    }

    public void setRightButton(List<RightButtonType> types) {
        rightTypes = new ArrayList<>(types);
        rightTypes.remove(RightButtonType.NONE);
        showRightButtons();
    }

    /** The text of the OTHER_TEXT button. */
    public void setOtherText(String text) {
        otherText = text;
        showRightButtons();
    }

    /** The count shown beside the CART button. */
    public void setCartText(String text, int visibility) {
        cartText = text;
        cartVisibility = visibility;
        showRightButtons();
    }

    private void showRightButtons() {
        right.removeAllViews();
        for (int i = 0; i < rightTypes.size(); i++) {
            RightButtonType type = rightTypes.get(i);
            TextView view = button(label(type));
            view.setContentDescription(type.name());
            int index = i;
            view.setOnClickListener(v -> onRightClick(type, index));
            right.addView(view);
        }
    }

    private String label(RightButtonType type) {
        switch (type) {
            case WISH: return "♡";
            case MENU: return "⋮";
            case CART: return cartVisibility == VISIBLE ? "\uD83D\uDED2 " + cartText : "\uD83D\uDED2";
            case PROFILE_ICON: return "\uD83D\uDC64";
            case SIGN_IN: return "Sign in";
            default: return otherText;
        }
    }

    /** Top padding, e.g. the status bar's height. */
    public void setStatusHeight(float height) {
        setPadding(0, (int) height, 0, 0);
    }

    /** Shows the search bar under the title; a tap on it tells the listener. */
    public void setSearchBarVisibility(int visibility) {
        searchBar.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility, boolean animate) {
        bar.setVisibility(visibility);
    }

    public void setTitleBarListener(com.appmysite.baselibrary.titlebar.AMSTitleBarListener listener) {
        this.listener = listener;
    }

    public AMSTitleBarListener getTitleBarListener() {
        return positionListener;
    }

    public void setTitleBarListener(AMSTitleBarListener listener) {
        positionListener = listener;
    }

    private void onLeftClick() {
        if (listener != null) listener.onLeftButtonClick(leftType);
        if (positionListener != null) {
            positionListener.onLeftButtonClick();
            positionListener.leftButtonClicked();
            positionListener.onClickOfIcon(IconType.LEFT);
        }
    }

    private void onRightClick(RightButtonType type, int index) {
        if (listener != null) listener.onRightButtonClick(type);
        if (positionListener != null) {
            if (index == 0) positionListener.onRightButtonClick();
            else if (index == 1) positionListener.onRightButton2Click();
            else positionListener.onRightButton3Click();
            positionListener.onClickOfIcon(IconType.RIGHT);
        }
    }
}
