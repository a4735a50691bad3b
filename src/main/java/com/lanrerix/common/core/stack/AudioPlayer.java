package com.lanrerix.common.core.stack;

import com.lanrerix.common.stack.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's one audio player: a clip plays from a position (ms) as soon as it is prepared. Screens
 * set their completion and error listeners on getPlayer(); release() drops the player, and the
 * next call makes a new one.
 */
public final class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;

    private IMediaPlayer player;
    private String url;
    private int startAt;
    private boolean prepared;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public IMediaPlayer getPlayer() {
        if (player == null) {
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (startAt > 0) {
                    mp.seekTo(startAt);
                }
                mp.start();
            });
        }
        return player;
    }

    public void play(String url) {
        play(url, 0);
    }

    public void play(String url, int positionMs) {
        IMediaPlayer p = getPlayer();
        this.url = url;
        this.startAt = positionMs;
        prepared = false;
        try {
            p.reset();
            p.setDataSource(url);
            p.prepareAsync();
        } catch (Exception e) {
            LogUtils.d(TAG, "cannot play " + url + ": " + e.getMessage());
        }
    }

    /**
     * Goes to the position of the clip that is loaded, and plays; another clip is loaded first.
     */
    public void seekAndPlay(int positionMs, String url) {
        if (prepared && url != null && url.equals(this.url)) {
            player.seekTo(positionMs);
            player.start();
        } else {
            play(url, positionMs);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
