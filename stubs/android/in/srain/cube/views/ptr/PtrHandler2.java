/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrHandler2 (not served by any registry): a
 * PtrHandler that also says whether the content may be pulled up, and starts loading more. */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
