// Stand-in for the Yuntongxun (Cloopen) IM demo's LauncherActivity (com.yuntongxun.ecdemo.ui): the
// IM main screen shown in the old tab host's friends tab, with three sub-tabs (conversations,
// contacts, groups). The IM is not rebuilt and there is no IM server, so every sub-tab is empty.
// The tab host calls onResume, onPause and onActivityResult itself, so they are public here.
package com.yuntongxun.ecdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LauncherActivity extends Activity {

    private static final String[] TABS = {"沟通", "联系人", "群组"};
    private static final String[] EMPTY = {"暂无会话", "暂无联系人", "暂无群组"};

    private final TextView[] tabViews = new TextView[TABS.length];
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            tabViews[i] = new TextView(this);
            tabViews[i].setText(TABS[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ctrlViewTab(index);
                }
            });
            tabs.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);
        content = new TextView(this);
        root.addView(content);
        setContentView(root);
        ctrlViewTab(0);
    }

    /** Shows the sub-tab at index (0 conversations, 1 contacts, 2 groups). */
    public void ctrlViewTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i == index ? Color.BLUE : Color.GRAY);
        }
        content.setText(EMPTY[index]);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
