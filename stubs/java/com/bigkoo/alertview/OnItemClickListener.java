// Stand-in for AlertView's OnItemClickListener (com.bigkoo.alertview).
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /** o is the AlertView; position counts the destructive buttons, then the others; cancel is -1. */
    void onItemClick(Object o, int position);
}
