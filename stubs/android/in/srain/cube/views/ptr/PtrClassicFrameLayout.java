/* Stand-in for ultra-pull-to-refresh (load-more fork)'s PtrClassicFrameLayout (not served by any
 * registry in this form): a PtrFrameLayout that comes with the classic header and footer, whose text
 * follows the pull. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final PtrClassicDefaultHeader header;
    private final PtrClassicDefaultFooter footer;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new PtrClassicDefaultHeader(context);
        footer = new PtrClassicDefaultFooter(context);
        setHeaderView(header);
        setFooterView(footer);
    }

    @Override
    protected void onPtrStateChanged(int state, boolean ready) {
        header.show(state == STATE_REFRESHING, state == STATE_PULL_DOWN && ready);
        footer.show(state == STATE_LOADING, state == STATE_PULL_UP && ready);
    }
}
