package com.android.sqws.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * For the old tab host's tests: Robolectric can't launch embedded activities through
 * ActivityThread, so each child is built, created and resumed by Robolectric with the host as its
 * parent, and its window is handed back as LocalActivityManager does (not shown on its own).
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private Activity parent;
    private final Map<String, Activity> children = new HashMap<String, Activity>();

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        shadowOf(controller.get()).setParent(parent);
        Activity child = controller.start().postCreate(null).resume().get();
        children.put(id, child);
        return child.getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return children.get(id);
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }
}
