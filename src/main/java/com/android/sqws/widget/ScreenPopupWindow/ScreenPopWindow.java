/*
 * Popup for picking filter options from a list of FiltrateBean groups. build() creates a titled
 * grid of option TextViews per group. It records each view next to its bean in two index-aligned
 * lists, which refresh() walks to colour them from the beans' selected flags. Clicks update only
 * those flags and then call refresh; confirm reads the flags back per group. build() must run
 * before the popup is shown.
 */
package com.android.sqws.widget.ScreenPopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sqws.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗: one block of options per FiltrateBean, at most one selected per block. 重置 clears the
 * selections; 确定 hands back, in group order, each group's selected id or "-1", then closes.
 * Selections are kept in the beans, so a new popup over the same list opens with them.
 */
public class ScreenPopWindow extends PopupWindow {
    /**
     * Options per grid row.
     */
    private static final int COLUMNS = 3;
    private static final int UNCHECKED_BG = 0xFFF2F2F2;

    private final Context context;
    private final List<FiltrateBean> dictList;
    /**
     * optionViews and optionBeans are parallel lists: entry i of one is the view for entry i of
     * the other.
     */
    private final List<TextView> optionViews = new ArrayList<>();
    private final List<FiltrateBean.Children> optionBeans = new ArrayList<>();
    /**
     * Default colour of a selected option; setChecked replaces it.
     */
    private int checkedColor = 0xFF4AA3F6;
    private OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirmClick(List<String> list);
    }

    public ScreenPopWindow(Context context, List<FiltrateBean> dictList) {
        super(context);
        this.context = context;
        this.dictList = dictList;
    }

    /** Builds the option blocks and the buttons; call before showing. */
    public void build() {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_screen, null);
        LinearLayout groups = root.findViewById(R.id.screen_groups);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (final FiltrateBean bean : dictList) {
            TextView title = new TextView(context);
            title.setText(bean.getTypeName());
            title.setPadding(0, pad, 0, pad);
            groups.addView(title);
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(COLUMNS);
            groups.addView(grid);
            List<FiltrateBean.Children> children = bean.getChildren() == null
                    ? new ArrayList<FiltrateBean.Children>() : bean.getChildren();
            for (final FiltrateBean.Children child : children) {
                TextView option = new TextView(context);
                option.setText(child.getValue());
                option.setGravity(Gravity.CENTER);
                option.setPadding(pad, pad, pad, pad);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a selected option clears it; tapping another clears the rest of
                        // its own group only.
                        boolean select = !child.isSelected();
                        for (FiltrateBean.Children other : bean.getChildren()) {
                            other.setSelected(false);
                        }
                        child.setSelected(select);
                        refresh();
                    }
                });
                grid.addView(option, lp);
                optionViews.add(option);
                optionBeans.add(child);
            }
        }
        root.findViewById(R.id.screen_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every option in every group.
                for (FiltrateBean.Children child : optionBeans) {
                    child.setSelected(false);
                }
                refresh();
            }
        });
        root.findViewById(R.id.screen_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> result = new ArrayList<>();
                for (FiltrateBean bean : dictList) {
                    // "-1" stays for a group with no selection; if several children are selected,
                    // the last one's id wins.
                    String id = "-1";
                    if (bean.getChildren() != null) {
                        for (FiltrateBean.Children child : bean.getChildren()) {
                            if (child.isSelected()) {
                                id = child.getId();
                            }
                        }
                    }
                    result.add(id);
                }
                // The popup is dismissed before the listener receives the ids.
                dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(result);
                }
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and a background drawable set, a touch outside closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Paints selections already stored in the beans before first display.
        refresh();
    }

    /** Colour of a selected option, e.g. "#ff4AA3F6". */
    public void setChecked(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        checkedColor = Color.parseColor(color);
        refresh();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    private void refresh() {
        for (int i = 0; i < optionViews.size(); i++) {
            boolean selected = optionBeans.get(i).isSelected();
            GradientDrawable bg = new GradientDrawable();
            // The radius is in raw pixels, not dp.
            bg.setCornerRadius(8);
            bg.setColor(selected ? checkedColor : UNCHECKED_BG);
            optionViews.get(i).setBackground(bg);
            // Selected options get white text over checkedColor.
            optionViews.get(i).setTextColor(selected ? Color.WHITE : 0xFF333333);
        }
    }
}
