/*
 * Gathers the common parameters attached to each request: the app version under two keys, a device
 * description, a fixed app tag, channel, session id, earphone status and network type. Values are
 * read anew from BaseApp.spUtils, AppUtils, Build, HeadsetUtils and NetworkUtils on every
 * getParams() call, so a changed session id or network applies to the next request.
 */
package com.lanrerix.common.http.interceptor;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.lanrerix.common.BaseApp;
import com.lanrerix.common.stack.HeadsetUtils;
import com.lanrerix.common.stack.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：公共参数单例类
 */
public class CommonParams {

    /**
     * Created eagerly; the instance holds no fields, so every caller shares it without locking.
     */
    private static final CommonParams INSTANCE=new CommonParams();

    private CommonParams() {

    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    /**
     *  ***********************************无Context实例获取通用参数 ************************************
     */
    /**
     * 获取网络类型 Number 1：wifi 2：2G 3：3G 4：4G 5：其他
     */
    public int getNetworkType() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            return 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            return 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            return 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            return 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {

        } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {

        }
        // NETWORK_UNKNOWN, NETWORK_NO and any other type all end here with 5.
        return 5;
    }

    /**
     * 获取耳机连接状态 1：已连接 0：未连接
     */
    public int getEarphoneStatus() {
        int status = HeadsetUtils.getStatus();
        // HeadsetUtils statuses 1 and 2 both count as connected; every other value gives 0.
        switch (status) {
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 获取公共请求参数
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A Version stored in preferences overrides the installed version code, which serves only
        // as the default.
        String version = BaseApp.spUtils.getStringWithDefault("Version", "" + AppUtils.getAppVersionCode());
        //当前版本
        params.put("var", version);
        params.put("version", version);
        // For example, brand X, model Y and release Z give X-Y-Z.
        params.put("devicetype", Build.BRAND + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE);
        //标志本APP的唯一参数
        params.put("yusic002", "android_peilian");
        //渠道标志
        params.put("channel", BaseApp.spUtils.getString("channel_config"));
        //回话标志
        params.put("PHPSESSID", BaseApp.spUtils.getString("Sessionid"));
        //耳机插入状态
        int earPhoneStatus = getEarphoneStatus();
        params.put("earphone_status", earPhoneStatus + "");
        //网络类型
        int networkType = getNetworkType();
        params.put("network_type", networkType + "");
        return params;
    }


    /**
     * 获取参数的String类型
     */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        // Joins entries as key=value pairs separated by &, in HashMap order and without URL
        // encoding, e.g. a=1&b=2.
        for (Map.Entry<String, String> entry : getParams().entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

}
