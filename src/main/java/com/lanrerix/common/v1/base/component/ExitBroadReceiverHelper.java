/*
 * Closes or notifies pages through an app-wide broadcast with action "bd_exit". sendExitBroadcast
 * sends it through the application context. Each helper, driven by its owner's lifecycle,
 * registers an ExitBroadcastReceiver on activity create or fragment start, and unregisters it on
 * destroy or fragment stop. The owner must implement OnExitListener; otherwise the cast fails and
 * no receiver is registered. When a broadcast arrives, the receiver finishes its registering
 * Activity if the code extra equals CODE_FINISH, and otherwise passes the intent to the listener.
 */
package com.lanrerix.common.v1.base.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.v1.base.BaseFragment;

/**
 * 退出广播接收者组件，需要在基础注册的页面调用组件的生命周期函数。
 * 需要管理回调的页面实现OnExitListener及其onExit()方法。
 */
public class ExitBroadReceiverHelper implements FragmentLifecycle {

    /**
     * Set when this helper registers a receiver. Create and start register only while it is null,
     * and fragment stop clears it again.
     */
    private ExitBroadcastReceiver receiver;

    /**
     * 发送退出广播，并在退出广播中携带退出代码：
     * 如果传入CODE_FINISH，会在注册的页面收到广播后自动关闭当前页面。
     * 否则会在注册的页面收到广播后回调OnExitListener接口的onExit()方法，然后调用者需要在回调方法里判断是否要关闭页面。
     *
     * @param exitCode 退出代码，可为null
     */
    public static void sendExitBroadcast(String exitCode) {
        Intent intent = new Intent("bd_exit");
        // With a null code no extra is added, so receivers read null for "code" and take the
        // listener path.
        if (exitCode != null) {
            intent.putExtra("code", exitCode);
        }
        BaseApp.mAppContext.sendBroadcast(intent);
    }

    @Override
    public void onDestroy(Context context) {
        // A null receiver is fine here because unregister returns early for it.
        ExitBroadcastReceiver.unregister(context, receiver);
    }

    @Override
    public void onFragmentCreate(BaseFragment fragment) {

    }

    @Override
    public void onFragmentStart(BaseFragment fragment) {
        try {
            // A fragment that does not implement OnExitListener makes this cast throw
            // ClassCastException. The catch swallows it and no receiver is created.
            ExitBroadcastReceiver.OnExitListener exitListener = (ExitBroadcastReceiver.OnExitListener) fragment;
            // onFragmentStop unregisters the receiver and clears the field, so each start
            // registers a new one.
            if (receiver == null) {
                receiver = new ExitBroadcastReceiver(exitListener);
                // Registers on the host activity, so host becomes that activity and a CODE_FINISH
                // broadcast finishes the whole activity, not only the fragment.
                ExitBroadcastReceiver.register(fragment.getActivity(), receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {

    }

    @Override
    public void onFragmentStop(BaseFragment fragment) {
        // Unregisters from the same activity context that onFragmentStart registered on.
        ExitBroadcastReceiver.unregister(fragment.getActivity(), receiver);
        receiver = null;
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {

    }

    @Override
    public void onCreate(Context context) {
        try {
            // An activity that does not implement OnExitListener makes this cast throw. The catch
            // leaves the page without a receiver.
            ExitBroadcastReceiver.OnExitListener exitListener = (ExitBroadcastReceiver.OnExitListener) context;
            if (receiver == null) {
                receiver = new ExitBroadcastReceiver(exitListener);
                ExitBroadcastReceiver.register(context, receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    /**
     * 退出广播接收者，在收到退出广播之后需要回调对应页面的onExit()方法
     */
    public static class ExitBroadcastReceiver extends BroadcastReceiver {

        public static final String CODE_LOGOUT = "-1014";
        /**
         * Only this value triggers finish in onReceive. Any other code, including CODE_LOGOUT,
         * goes to the listener.
         */
        public static final String CODE_FINISH = "-1000";

        private OnExitListener listener;
        /** The context that registered this receiver; onReceive may be handed its base context. */
        private Context host;

        public ExitBroadcastReceiver(OnExitListener listener) {
            this.listener = listener;
        }

        public static void register(Context context, ExitBroadcastReceiver receiver) {
            try {
                // Stored before registering so onReceive can finish the registering context. It is
                // stored even if registerReceiver then throws.
                receiver.host = context;
                IntentFilter filter = new IntentFilter();
                filter.addAction("bd_exit");
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void unregister(Context context, ExitBroadcastReceiver receiver) {
            if (receiver == null) {
                return;
            }
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                //未注册的接收器注销时会抛出此异常
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context delivered, Intent intent) {
            // The delivered context is used only when register was never called for this instance.
            Context context = host != null ? host : delivered;
            // Neither finish nor the listener runs when the chosen context is not an Activity, for
            // example when registered with an application context.
            if (context instanceof Activity) {
                //如果携带了退出动作码
                if (intent != null && TextUtils.equals(CODE_FINISH, intent.getStringExtra("code"))) {
                    ((Activity) context).finish();
                } else {
                    // A null intent also ends up here, because the finish check requires a
                    // non-null intent.
                    if (listener != null) {
                        listener.onExit(context, intent);
                    }
                }
            }
        }

        /**
         * Implemented by the page the helper registers for. onExit decides whether to close that
         * page.
         */
        public interface OnExitListener {

            void onExit(Context context, Intent intent);

        }
    }

}
