package com.velnelin.dcp.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that registered themselves, in the order they were added.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The last added activity, or null when none is kept.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }
}
