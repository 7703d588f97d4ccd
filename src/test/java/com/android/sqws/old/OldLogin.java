package com.android.sqws.old;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.sqws.AppTestSupport;

/** The old screens read the account the old login left in the "userInfo" preferences. */
final class OldLogin {

    private OldLogin() {
    }

    static void logIn(AppTestSupport app, String phone) throws Exception {
        app.logIn(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("account", phone).commit();
    }
}
