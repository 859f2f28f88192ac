// Stand-in for the CC live SDK's DWLivePlayer (com.bokecc.sdk.mobile.live): the room's player,
// the IjkMediaPlayer stand-in (no decoding) under the name the app uses.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLivePlayer extends IjkMediaPlayer {

    public DWLivePlayer(Context context) {
    }
}
