/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrClassicDefaultFooter (not served by any
 * registry): the footer row shown below pulled-up content, a spinner and a line of text built in code. */
package in.srain.cube.views.ptr;

import android.content.Context;

public class PtrClassicDefaultFooter extends PtrClassicDefaultRow {

    public PtrClassicDefaultFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...");
    }
}
