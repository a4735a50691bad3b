package com.lanrerix.teacher.main.ui.activitys

import android.widget.CompoundButton
import com.lanrerix.common.rtm.core.manager.RtcEngineHolder

object SwitchCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        RtcEngineHolder.RtcEngineManager.getInstance().setAudioEnabled(isChecked)
    }
}
