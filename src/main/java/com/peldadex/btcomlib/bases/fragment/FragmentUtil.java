/*
 * Static helpers that replace the fragment shown in a container and look up the one currently in
 * it. A null manager or fragment is ignored instead of throwing.
 */
package com.peldadex.btcomlib.bases.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {
    public static void replaceFragment(FragmentManager manager, int containID, Fragment fragment) {
        if (manager == null || fragment == null)
            return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containID, fragment);
        // commit is asynchronous, so findFragmentById may not return the new fragment until the
        // transaction has run.
        transaction.commit();
    }

    public static Fragment findFragmentById(FragmentManager manager, int containID) {
        if (manager == null)
            return null;
        return manager.findFragmentById(containID);
    }
}
