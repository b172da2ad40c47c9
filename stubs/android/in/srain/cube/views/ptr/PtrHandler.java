/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrHandler (not served by any registry in this
 * form): says whether the content may be pulled down, and starts the refresh. */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
