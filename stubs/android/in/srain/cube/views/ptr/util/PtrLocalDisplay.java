/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrLocalDisplay (not served by any registry in
 * this form): dp to pixels with the screen's density. */
package in.srain.cube.views.ptr.util;

import android.content.res.Resources;

public class PtrLocalDisplay {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
