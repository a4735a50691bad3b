package com.lanrerix.common.realtime.events

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Base RTC engine event handler for subclasses to override.
 */
abstract class RtcEventHandler: IRtcEngineEventHandler()
