/*
 * Creates a loading dialog on the activity that AppManager.currentActivity() returns: TYPE_DEFAULT
 * and TYPE_ALT give a LoadingDialog with the matching layout style, and any other value, including
 * TYPE_NONE, returns null.
 */
package com.lanrerix.common.v1.widget.loadView;

import android.app.Activity;

import com.lanrerix.common.stack.AppManager;

public class LoadingFactory {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;

    public static Loadable create(int type) {
        Loadable loading = null;
        Activity activity = AppManager.currentActivity();

        switch (type) {
            case TYPE_DEFAULT:
                loading = new LoadingDialog(activity);
                break;

            case TYPE_ALT:
                loading = new LoadingDialog(activity, TYPE_ALT);
                break;
        }
        return loading;
    }
}
