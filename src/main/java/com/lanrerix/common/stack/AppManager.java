/*
 * Records each of the app's activities on a stack in creation order by registering itself for
 * activity lifecycle callbacks: onActivityCreated pushes an activity and onActivityDestroyed
 * removes it. Every static helper reaches the single instance through the holder class, so the
 * first such call creates it and starts tracking, and activities created before that moment are
 * never recorded. The stack then serves several uses: finding the top activity, checking whether
 * an activity or fragment is still usable, navigating back to a target class, and shutting the
 * whole app down.
 */
package com.lanrerix.common.stack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.v1.base.BaseActivity;

import java.util.Stack;

/**
 * Keeps track of the running activities through the lifecycle callbacks.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {



    public final static String TAG = AppManager.class.getSimpleName();
    /**
     * The bottom holds the oldest tracked activity and the top the newest; both the lifecycle
     * callbacks and the static helpers change it.
     */
    private Stack<Activity> activityStack;

    /**
     * Holder idiom: INSTANCE is created on the first call to any static method here, and class
     * loading ensures this happens once. BaseApp.app must already be set by then, because
     * the constructor registers the callbacks.
     */
    private static class AppManagerHolder {
        private final static AppManager INSTANCE = new AppManager();
    }

    /**
     * Extras are copied only when given, and flags are set only when nonzero, so passing 0 keeps
     * the intent's default flags.
     */
    private static Intent createIntent(Activity from, Class<?> to, Bundle extras, int flags) {
        Intent intent = new Intent();
        if (extras != null) intent.putExtras(extras);
        if (flags != 0) intent.setFlags(flags);
        intent.setClass(from, to);
        return intent;
    }

    /**
     * 退出APP
     */
    public static void exitApp() {
        // Finishes the tracked activities first, then asks the system to kill this package's
        // background processes, and finally ends the VM with status 0.
        finishAllActivities();
        Context context = BaseApp.mAppContext;
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityMgr.killBackgroundProcesses(context.getPackageName());
        System.exit(0);
    }

    /**
     * 关闭所有的Activity
     */
    public static void finishAllActivities() {
        Stack<Activity> activityStack = AppManagerHolder.INSTANCE.activityStack;
        // Iteration runs from the bottom to the top; activities already finishing are skipped
        // rather than finished a second time.
        for (Activity activity : activityStack) {
            if (AppManager.isActivityAlive(activity)) {
                activity.finish();
            }
        }
        // The stack is emptied at once instead of waiting for each onActivityDestroyed, so their
        // later removeActivity calls find nothing to remove.
        activityStack.clear();
    }

    /**
     * 获取栈顶的Activity
     */
    public static Activity currentActivity() {
        Stack<Activity> activityStack = AppManagerHolder.INSTANCE.activityStack;
        // Stack.lastElement throws NoSuchElementException when nothing is tracked, so callers must
        // know the stack is non-empty.
        return activityStack.lastElement();

    }

    /**
     * @param finish      跳转结束是否结束自身
     * @param clearStack  清空以前的Activity
     */
    public static void navigate(Activity from, Class<?> to, Bundle extras, int flags, boolean finish, boolean clearStack) {
        LogUtils.log(TAG, "-->From:" + from.getClass().getName() + "\n" +
                "-->Bundle:" + (extras == null ? null : extras.toString()) + "\n" +
                "-->To:" + to.getName() + "\n" +
                "-->FinishThis：" + finish + "]");
        // With clearStack set, no intent is built or started: only the activities above the target
        // class are finished, and extras and flags go unused.
        if (clearStack) {
            finishActivitiesUntil(to);
        } else {
            from.startActivity(createIntent(from, to, extras, flags));
        }
        // Finishing comes after the start, so `from` is still alive while the new activity is
        // launched.
        if (finish) {
            if (AppManager.isActivityAlive(from)) {
                from.finish();
            }
        }
    }


    /**
     * Activity is Still Alive
     */
    public static synchronized boolean isActivityAlive(Context context) {
        if (context == null) return false;
        try {
            // Only a BaseActivity can be checked; any other Context fails the cast, and the catch
            // below reports it as alive.
            BaseActivity act = (BaseActivity) context;
            return !act.isFinishing() && !act.isContextNull();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Fragment is Still Alive
     */
    public static synchronized boolean isFragmentAlive(Fragment fragment) {
        try {
            // A fragment counts as alive only while it is added, not being removed, not detached,
            // and hosted by an activity that isActivityAlive accepts; any exception during the
            // check yields false.
            if (fragment == null
                    || !fragment.isAdded()
                    || fragment.isRemoving()
                    || fragment.isDetached()
                    || !AppManager.isActivityAlive(fragment.getActivity())) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Activity is Running
     */
    public static boolean isActivityRunning(Class cls) {
        Stack<Activity> activityStack = AppManagerHolder.INSTANCE.activityStack;
        for (Activity activity : activityStack) {
            // The match is on simple names, so same-named classes from different packages match
            // too; the first match from the bottom decides the result, even if a later instance is
            // alive.
            if (activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                return AppManager.isActivityAlive(activity);
            }
        }
        return false;
    }

    /**
     * 结束Activity直到cls
     */
    public static void finishActivitiesUntil(Class<?> cls) {
        Stack<Activity> activityStack = AppManagerHolder.INSTANCE.activityStack;
        if (null == activityStack || activityStack.size() == 0) {
            return;
        }
        // currentActivity cannot throw here because the empty case returned above; if the top
        // activity is already finishing, nothing is popped.
        Activity mTopActivity = AppManager.currentActivity();
        if (!AppManager.isActivityAlive(mTopActivity)) {
            return;
        }
        String topClassName = mTopActivity.getClass().getName();
        String targetClassName = cls.getName();
        // Example: with the stack [Main, A, B] and cls Main, B is finished and popped, then A, and
        // the loop stops with Main on top. If cls is not on the stack, every activity is finished
        // and the stack ends empty.
        while (activityStack.size() > 0 && !topClassName.equals(targetClassName)) {
            if (AppManager.isActivityAlive(mTopActivity)) {
                mTopActivity.finish();
            }
            // Popping here turns the later onActivityDestroyed removal into a no-op, because
            // removeActivity checks contains first.
            activityStack.pop();
            if (activityStack.size() > 0) {
                mTopActivity = AppManager.currentActivity();
                topClassName = mTopActivity.getClass().getName();
            }
        }
    }

    public static AppManager getInstance() {
        return AppManagerHolder.INSTANCE;
    }


    /**
     * 添加Activity至管理栈
     */
    public void addActivity(Activity activity) {
        if (null != activityStack) {
            activityStack.add(activity);
        }
    }

    /**
     * 移除某个activity
     */
    private void removeActivity(Activity activity) {
        if (null != activityStack && activityStack.size() > 0) {
            if (activityStack.contains(activity)) {
                // Stack.remove(Object) drops only the first equal entry.
                activityStack.remove(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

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

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    private AppManager() {
        activityStack = new Stack<>();
        // BaseApp.app must be set by now; this registration is what keeps the stack in step with
        // created and destroyed activities.
        BaseApp.app.registerActivityLifecycleCallbacks(this);
    }
}
