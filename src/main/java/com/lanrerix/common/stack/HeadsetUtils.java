/*
 * Reports whether a headset is attached, checking the wired output through AudioManager before the
 * Bluetooth headset profile, so a wired headset wins when both are present.
 */
package com.lanrerix.common.stack;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.lanrerix.common.BaseApp;

public final class HeadsetUtils {

    private HeadsetUtils() {
    }

    /**
     * 0: no headset, 1: a wired headset, 2: a Bluetooth headset.
     */
    public static int getStatus() {
        AudioManager audio = (AudioManager) BaseApp.mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audio.isWiredHeadsetOn()) {
            return 1;
        }
        // getDefaultAdapter gives null on a device without Bluetooth, and that case falls through
        // to 0.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                return 2;
            }
        } catch (SecurityException e) {
            // no Bluetooth permission: counted as no headset
        }
        return 0;
    }
}
