/* Plain stand-in for LiteAV's TXLivePlayConfig (the served aar needs native libraries that cannot
   load under Robolectric): the app only creates one with the defaults and hands it to the player. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public TXLivePlayConfig() {
    }
}
