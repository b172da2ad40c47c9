/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrDefaultHandler2 (not served by any
 * registry): the usual checks; content may be pulled down when it is scrolled to its top, and pulled up
 * when it is scrolled to its end. */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
