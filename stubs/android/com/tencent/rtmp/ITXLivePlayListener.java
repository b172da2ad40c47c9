/* Plain stand-in for LiteAV's ITXLivePlayListener (the served LiteAVSDK_Professional aar needs its
   native player libraries, which cannot load under Robolectric): player event callbacks. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
