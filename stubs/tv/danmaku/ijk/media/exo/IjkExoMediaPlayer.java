// Stand-in for ijkplayer-exo's IjkExoMediaPlayer (tv.danmaku.ijk.media.exo): plays through Android's
// MediaPlayer like the IjkMediaPlayer stand-in.
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkExoMediaPlayer extends IjkMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
    }
}
