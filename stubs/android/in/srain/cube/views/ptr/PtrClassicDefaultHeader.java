/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrClassicDefaultHeader (not served by any
 * registry in this form): the header row shown above pulled-down content, a spinner and a line of text
 * built in code. */
package in.srain.cube.views.ptr;

import android.content.Context;

public class PtrClassicDefaultHeader extends PtrClassicDefaultRow {

    public PtrClassicDefaultHeader(Context context) {
        super(context, "下拉刷新", "释放立即刷新", "正在刷新...");
    }
}
