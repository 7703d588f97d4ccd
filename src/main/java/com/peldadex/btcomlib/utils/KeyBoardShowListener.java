/*
 * Keeps only the Context of the screen it was created for.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;

/**
 * 软键盘显示/隐藏监听，每个界面持有一个。创建于界面的窗口生成之前，只记下所属界面。
 */
public class KeyBoardShowListener {
    private Context context;

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }
}
