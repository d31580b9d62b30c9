/*
 * Tracks the open activities, the current one last; exitGame finishes them all and ends the process.
 */
package com.hk.zenvenix.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is ordered by each activity's last creation or resume, so its last element is the one
 * most recently brought forward.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Drops any earlier entries, then starts receiving callbacks for activities created from now
     * on.
     */
    public void register(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void exitGame() {
        // Iterates over a copy, because a finish can lead to onActivityDestroyed removing entries
        // from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Kills the process right after asking each activity to finish, without waiting for any of
        // them to be destroyed.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing then adding moves a resumed activity to the end. For example, [A, B] with A
        // resumed becomes [B, A], and current returns A.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
