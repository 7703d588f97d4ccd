/*
 * A vertical layout holding a row of equal-width tab labels, a 1-pixel divider, and a frame. The
 * frame stacks the content, a translucent mask and a popup container. setDropDownMenu builds one
 * tab per text and places the matching popup in the container. Clicking a tab shows only its popup
 * plus the mask; clicking the same tab or the mask hides them. currentTabPosition is the one state
 * shared by switchMenu, closeMenu and setTabText, and tab i is tied to popup child i by index.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.sqws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的下拉视图，再点一次或点遮罩收起。
 * Views declared inside this one in the layout become the content when setDropDownMenu gets a
 * null contentView.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabMenuView;      //顶部标签栏
    private final FrameLayout containerView;     //内容 + 遮罩 + 下拉视图
    private final FrameLayout popupMenuViews;    //下拉视图容器
    private final View maskView;                 //半透明遮罩
    /**
     * Tab labels in display order, where index i matches popup child i. tabMenuView also holds the
     * dividers, so its own child indexes do not line up with popups.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private int currentTabPosition = -1;         //展开中的标签，-1 表示全部收起

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * Construction order matters. The tab bar, line and container become children 0, 1 and 2,
     * which onFinishInflate relies on. The mask goes into the container before the popups, so the
     * popups draw above it.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_drop_down_tab_bg));
        // An exact pixel height, which setDropDownMenu later reads through
        // getLayoutParams().height to size the dividers.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.widget_drop_down_tab_height)));
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_divider));
        // One pixel thick, not one dp.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_drop_down_mask));
        maskView.setVisibility(GONE);
        // Having a click listener makes the mask consume touches, so while a menu is open the
        // content below does not react and a tap anywhere on it closes the menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(context);
        // Hidden until switchMenu opens a tab.
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file follow the three views built in the constructor: move
        // them under the mask so they become the content.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            // Index childCount - 2 inserts each child just before the mask and the popups, so
            // those two stay last and cover it. e.g. [mask, popup] becomes [c1, mask, popup], then
            // [c1, c2, mask, popup], keeping the layout's order.
            containerView.addView(child, containerView.getChildCount() - 2, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * @param tabTexts    标签文字
     * @param popupViews  每个标签的下拉视图，顺序与 tabTexts 一致
     * @param contentView 内容视图，为 null 时使用布局中写在本控件里的视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Sizes are checked first, so a mismatch throws before anything is cleared.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Calling again rebuilds all tabs and popups from scratch and resets the open position.
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        tabs.clear();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i));
            // Dividers go only between tabs: three tabs get two dividers.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.widget_divider));
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                // e.g. a 48px bar gives margins of 12px, so each divider spans the middle 24px.
                lp.topMargin = lp.bottomMargin = tabMenuView.getLayoutParams().height / 4;
                tabMenuView.addView(divider, lp);
            }
            View popup = popupViews.get(i);
            // Each popup starts hidden; switchMenu reveals one by index.
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        if (contentView != null) {
            // Index 0 puts the content beneath the mask, the popups, and any children moved in
            // from the layout.
            containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void addTab(String text) {
        final TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_drop_down_unselected));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.widget_drop_down_arrow, 0);
        tab.setCompoundDrawablePadding(6);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time in tabs, which holds only labels, so it
                // matches the popup's position.
                switchMenu(tabs.indexOf(tab));
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar evenly among the tabs; dividers keep their 1px.
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void switchMenu(int position) {
        // Clicking the open tab closes it.
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // Switching straight from one tab to another skips closeMenu. This loop recolours every
        // tab and shows only popup child i, which must belong to tab i.
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            tabs.get(i).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.widget_drop_down_selected : R.color.widget_drop_down_unselected));
            popupMenuViews.getChildAt(i).setVisibility(selected ? VISIBLE : GONE);
        }
        currentTabPosition = position;
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * 改变展开中标签的文字
     */
    public void setTabText(String text) {
        // Does nothing while closed. The new text stays after the menu closes.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    /**
     * 收起下拉视图
     */
    public void closeMenu() {
        // Closing an already closed menu does nothing.
        if (currentTabPosition == -1) {
            return;
        }
        tabs.get(currentTabPosition).setTextColor(ContextCompat.getColor(getContext(), R.color.widget_drop_down_unselected));
        // The selected popup child stays VISIBLE inside the hidden container; switchMenu resets
        // every child on the next open.
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }
}
