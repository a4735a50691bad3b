// Stand-in for the constants of the Agora RTC SDK (io.agora.rtc, full-sdk 3.4), whose engine needs
// Android-only native libraries: the values the app and the stand-in engine use.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    /** Reason given with onUserOffline when a user leaves the channel. */
    public static final int USER_OFFLINE_QUIT = 0;
}
