/*
 * Inflates a title row with either a checkable view or an arrow, and binds the checked state to a
 * private preferences file so it survives restarts. The constructor resolves the preference key
 * once and loads the stored value. toggle flips the view and writes the new value back, while
 * isChecked reads the view, not the preferences.
 */
package com.android.sqws.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;

/**
 * 设置项：左侧标题，右侧开关（si_showSwitch，默认显示）或箭头。
 * The switch state is kept in SharedPreferences under si_prefKey, or under the view's id name
 * when no key is given; an unset state counts as on.
 */
public class SettingItem extends LinearLayout {

    /**
     * Name of the shared preferences file; every SettingItem stores into this one file, so keys
     * must differ between items.
     */
    private static final String PREFS_NAME = "setting_item";

    private final CheckedTextView checkedTextView;
    private final String prefKey;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_setting_item, this, true);
        TextView title = findViewById(R.id.widget_setting_item_title);
        checkedTextView = findViewById(R.id.widget_setting_item_check);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        title.setText(ta.getString(R.styleable.SettingItem_si_title));
        boolean showSwitch = ta.getBoolean(R.styleable.SettingItem_si_showSwitch, true);
        String key = ta.getString(R.styleable.SettingItem_si_prefKey);
        ta.recycle();
        // The View constructor has already set the id from the layout's android:id, so
        // android:id="@+id/notify" gives the key "notify". The layout editor preview skips the
        // lookup. With neither an id nor a key, the state is neither loaded nor saved.
        if (key == null && getId() != NO_ID && !isInEditMode()) {
            key = getResources().getResourceEntryName(getId());
        }
        prefKey = key;
        checkedTextView.setVisibility(showSwitch ? VISIBLE : GONE);
        findViewById(R.id.widget_setting_item_arrow).setVisibility(showSwitch ? GONE : VISIBLE);
        if (prefKey != null) {
            checkedTextView.setChecked(prefs().getBoolean(prefKey, true));
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 右侧的开关视图
     */
    public CheckedTextView getCheckedTextView() {
        return checkedTextView;
    }

    /**
     * 切换开关并保存
     */
    public void toggle() {
        checkedTextView.toggle();
        if (prefKey != null) {
            prefs().edit().putBoolean(prefKey, checkedTextView.isChecked()).apply();
        }
    }

    public boolean isChecked() {
        return checkedTextView.isChecked();
    }
}
