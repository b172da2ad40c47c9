/*
 * Keeps one lazily created instance. Activities are pushed with addActivity and taken off with
 * removeActivity, and the finish methods act on whatever is currently on the stack.
 */
package com.sellara.gx.wtsm.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities; the top one is the screen in front.
 */
public class AppManagerUtil {

    private static AppManagerUtil instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManagerUtil instance() {
        if (instance == null) {
            instance = new AppManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the screen in front.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // This only finishes the activity; it stays on the stack until removeActivity is
            // called.
            activityStack.lastElement().finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that changes to the stack during finishing cannot break the
        // loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Once the stack is cleared, later removeActivity calls for these activities find nothing.
        activityStack.clear();
    }

    public void AppExit(Context context) {
        finishAllActivity();
        // Kills the process right after asking the activities to finish; context is unused.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
