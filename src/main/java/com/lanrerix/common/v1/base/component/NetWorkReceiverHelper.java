/*
 * Delivers network connectivity changes to a page through a broadcast receiver whose registration
 * follows the page lifecycle. For an activity it registers on create and unregisters on destroy;
 * for a fragment it registers on start and unregisters on stop. NetWorkReceiver listens for Wi-Fi
 * on/off, Wi-Fi connection and connectivity-change broadcasts. It keeps its own before and after
 * snapshot of connection state and network type, and calls the listener only on
 * connectivity-change broadcasts. The first usable broadcast after registration only seeds that
 * snapshot from the active network and reports nothing.
 */
package com.lanrerix.common.v1.base.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lanrerix.common.stack.LogUtils;
import com.lanrerix.common.stack.NetworkUtils;
import com.lanrerix.common.v1.base.BaseFragment;

public class NetWorkReceiverHelper implements FragmentLifecycle {

    private NetWorkReceiver receiver;

    @Override
    public void onDestroy(Context context) {
        NetWorkReceiver.unregister(context, receiver);
    }

    @Override
    public void onCreate(Context context) {
        try {
            // An activity that does not implement OnNetworkChangeListener makes this cast throw,
            // and the catch leaves no receiver registered.
            NetWorkReceiver.OnNetworkChangeListener networkChangeListener = (NetWorkReceiver.OnNetworkChangeListener) context;
            if (receiver == null) {
                receiver = new NetWorkReceiver(networkChangeListener);
                NetWorkReceiver.register(context, receiver);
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

    @Override
    public void onFragmentCreate(BaseFragment fragment) {

    }

    @Override
    public void onFragmentStart(BaseFragment fragment) {
        try {
            if (receiver == null) {
                // BaseFragment is passed directly as the listener, so every fragment using this
                // helper receives the callbacks.
                receiver = new NetWorkReceiver(fragment);
                NetWorkReceiver.register(fragment.getActivity(), receiver);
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
        NetWorkReceiver.unregister(fragment.getActivity(), receiver);
        // Cleared so the next onFragmentStart creates a fresh receiver, whose first broadcast
        // seeds the state again.
        receiver = null;
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {

    }

    public static class NetWorkReceiver extends BroadcastReceiver {

        /**
         * 网络变化标志位：
         * isConnected - 当前网络是否已连接
         * wasConnected - 变化之前的网络是否连接
         * oldType - 变化前的网络类型
         * newType - 当前的网络类型
         * wifiEnabled - WIFI开关是否打开
         */

        public static int NO_TYPE = -1;
        public static final String TAG = "NetUtil";

        /**
         * isConnected and newType describe the current state; wasConnected and oldType hold the
         * state reported at the previous callback.
         */
        private boolean isConnected;
        private boolean wasConnected;

        /**
         * Starts false. It is updated by Wi-Fi on/off broadcasts and by the inference in the
         * connectivity branch.
         */
        private boolean wifiEnabled;

        private int newType = NO_TYPE;
        private int oldType = NO_TYPE;
        /**
         * True until the first usable broadcast arrives; that broadcast only seeds the state.
         */
        private boolean initialized = true;

        private OnNetworkChangeListener listener;

        public NetWorkReceiver(OnNetworkChangeListener listener) {
            this.listener = listener;
        }

        public static void register(Context context, NetWorkReceiver receiver) {
            try {
                IntentFilter filter = new IntentFilter();
                //NETWORK CHANGES
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); //"android.net.wifi.WIFI_STATE_CHANGED"
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //"android.net.wifi.STATE_CHANGE"
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//"android.net.conn.CONNECTIVITY_CHANGE"
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void unregister(Context context, NetWorkReceiver receiver) {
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
        public void onReceive(Context context, Intent intent) {
            // Null or action-less intents are dropped before the seeding check, so they do not use
            // up the seeding step.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            //无论是哪个reason - wifi state,wifi on/off, NetworkInfo
            if (TextUtils.isEmpty(action)) {
                return;
            }
            //注册时不算网络变化--初始化网络状态
            if (initialized) {
                NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
                //初始化网络状态，以后采纳这个状态
                if (info != null) {
                    // If no network is active at seeding, both types stay NO_TYPE and both flags
                    // stay false.
                    oldType = newType = info.getType();
                    wasConnected = isConnected = info.isConnected();
                }
                initialized = false;
                return;
            }

            //WIFI开关变化
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Any state other than enabled, including enabling or a missing extra, counts as
                // off.
                wifiEnabled = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_ENABLED;
                LogUtils.d(TAG, "WIFI开关变-->WifiEnabled:" + wifiEnabled);
            }

            //WIFI连接变化,仅WifiNetworkInfo
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    // Only isConnected changes here; no callback fires until a connectivity-change
                    // broadcast arrives.
                    isConnected = networkInfo.isConnected();
                }
                LogUtils.d(TAG, "WIFI连接变化-->isNewConnected:" + isConnected);
            }

            //网络连接变化
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo newInfo = NetworkUtils.getActiveNetworkInfo();

                if (newInfo == null) { //当前没有可用网络时，newInfo为空
                    // Worked case: wasConnected and isConnected are true, oldType and newType are
                    // both TYPE_MOBILE, and wifiEnabled is false. The types match, so the inner
                    // else runs and the callback reports a change from connected TYPE_MOBILE to
                    // disconnected NO_TYPE.
                    if (newType != ConnectivityManager.TYPE_WIFI && isConnected) {
                        //若不曾启用WIFI但当前连有网且类型有变，则认为启用了WIFI，否则认为当前无网络。
                        if (!wifiEnabled && newType != oldType) {
                            wifiEnabled = true;
                            isConnected = true;
                            newType = ConnectivityManager.TYPE_WIFI;
                        } else {
                            isConnected = false;
                            newType = NO_TYPE;
                        }
                    } else if (wifiEnabled) {
                        wifiEnabled = false;
                        isConnected = false;
                        newType = NO_TYPE;
                    }
                } else {
                    newType = newInfo.getType();
                    //WIFI的连接状态由WIFI连接变化广播更新
                    if (newType != ConnectivityManager.TYPE_WIFI) {
                        isConnected = newInfo.isConnected();
                    }
                }
                LogUtils.d(TAG, "网络连接变化:"
                        + "isOldConnected:" + wasConnected
                        + ",isNewConnected:" + isConnected
                        + ",OldType:" + oldType
                        + ",NewType:" + newType);

                if (listener != null) {
                    // Fires on every connectivity broadcast, even when nothing changed, so the
                    // listener has to compare the old and new values itself.
                    listener.onNetworkChanged(wasConnected, isConnected, oldType, newType);
                }

                //回调之后再记录为变化前的状态
                wasConnected = isConnected;
                oldType = newType;
            }
        }

        /**
         * 网络变化接口
         */
        public interface OnNetworkChangeListener {

            /**
             * 网络变化回调
             *
             * @param isOldConnected 变化之前连接状态
             * @param isNewConnected 变化之后连接状态
             * @param oldType        变化之前的连接类型
             * @param newType        变化之后的连接类型
             */
            void onNetworkChanged(boolean isOldConnected, boolean isNewConnected, int oldType, int newType);
        }

    }
}
