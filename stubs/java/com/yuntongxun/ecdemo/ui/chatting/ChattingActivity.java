// Stand-in for the Yuntongxun (Cloopen) IM demo's ChattingActivity (com.yuntongxun.ecdemo.ui.chatting):
// the chat screen with one contact (extras "recipients": account, "contact_user": name). The IM is
// not rebuilt and there is no IM server, so the conversation is empty.
package com.yuntongxun.ecdemo.ui.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChattingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String name = getIntent().getStringExtra("contact_user");
        title.setText(name != null ? name : getIntent().getStringExtra("recipients"));
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setText("暂无消息");
        root.addView(empty);
        setContentView(root);
    }
}
