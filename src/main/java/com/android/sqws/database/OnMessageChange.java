/*
 * Declares a one-method callback that hands a String message to its implementer.
 */
package com.android.sqws.database;

public interface OnMessageChange {

    void onChanged(String msg);
}
