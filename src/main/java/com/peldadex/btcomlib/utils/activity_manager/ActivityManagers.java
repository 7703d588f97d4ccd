/*
 * Keeps one process-wide list of Activity instances in the order they were added, so the last
 * entry serves as the top of the stack. Callers add and remove entries themselves. Lookup by tag
 * and closing compare the tag against each activity's simple class name and skip null or finishing
 * entries. exit finishes every live entry but does not clear the list.
 */
package com.peldadex.btcomlib.utils.activity_manager;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 管理 单例模式
 */
public class ActivityManagers {

    /**
     * Insertion order is the stack order, and getActList returns this same list, so changes made
     * through it affect every lookup here.
     */
    private List<Activity> activities = new ArrayList<>();
    private static ActivityManagers instance;

    private ActivityManagers() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads that both saw null from each creating one.
     */
    public static ActivityManagers getInstance() {
        if (instance == null) {
            synchronized (ActivityManagers.class) {
                if (instance == null) {
                    instance = new ActivityManagers();
                }
            }
        }
        return instance;
    }

    /**
     * 将当前Activity推入栈中
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public List<Activity> getActList() {
        return activities;
    }

    /**
     * 从堆栈移除
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity == null)
            return;
        for (int i = 0; i < activities.size(); i++) {
            // Entries match by identity, so other tracked instances of the same activity class stay.
            if (activity == activities.get(i)) {
                activities.remove(i);
                // Stepping i back re-examines the element that shifted into slot i, so repeated
                // entries of the same instance are all removed.
                i--;
            }
        }
    }

    /**
     * 移除某一个Activity并图finish掉
     */
    public void closeActivity(String activityNameTag) {
        if (TextUtils.isEmpty(activityNameTag))
            return;

        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activitie = activities.get(i);
                if (activitie == null) {
                    continue;
                }

                if (activitie.isFinishing()) {
                    continue;
                }

                // The tag is matched by containment, so a tag of "LoginActivity|MainActivity"
                // finishes both classes, and a tag naming one class finishes every live instance
                // of it.
                if (activityNameTag.contains(activitie.getClass().getSimpleName())) {//activity名称匹配
                    activitie.finish();
                    activities.remove(activitie);
                    // Removing shifts later entries left, and i-- keeps the element that moved
                    // into slot i from being skipped.
                    i--;
                }
            }
        }
    }

    /**
     * 获取某一个Activity
     */
    public Activity getActivity(String activityNameTag) {
        if (TextUtils.isEmpty(activityNameTag))
            return null;

        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activitie = activities.get(i);
                if (activitie == null) {
                    continue;
                }

                if (activitie.isFinishing()) {
                    continue;
                }

                // Returns the first match in insertion order, which is the oldest live instance of
                // that class rather than the newest.
                if (activityNameTag.contains(activitie.getClass().getSimpleName())) {//activity名称匹配
                    return activitie;
                }
            }
        }
        return null;
    }


    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            // Only the last entry is checked; if it is null or finishing the result is null, not
            // the entry beneath it.
            Activity activitie = activities.get(activities.size() - 1);
            if (activitie != null) {
                if (!activitie.isFinishing()) {
                    return activitie;
                }
            }
        }
        return null;
    }


    /**
     * 退出应用程序
     */
    public void exit() {
        //finish掉所有的Activity
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activitie = activities.get(i);
                if (activitie == null) {
                    continue;
                }

                if (activitie.isFinishing()) {
                    continue;
                }
                // Entries are finished but stay in the list until removeActivity is called for
                // them.
                activitie.finish();
            }
        }
    }
}
