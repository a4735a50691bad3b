/*
 * Shared checked-change listener: checking the switch enables the RTC engine's audio, unchecking
 * disables it.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.widget.CompoundButton
import com.lanrerix.common.realtime.agora.manager.RtcEngineManager

object SwitchCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        RtcEngineManager.getInstance().setAudioEnabled(isChecked)
    }
}
