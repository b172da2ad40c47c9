/* Part of the stand-in for ultra-pull-to-refresh (load-more fork) (not served by any registry): what
 * PtrClassicDefaultHeader and PtrClassicDefaultFooter share, a spinner and a line of text built in code
 * that follow the pull ("pull", "release", "busy"). */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

abstract class PtrClassicDefaultRow extends LinearLayout {

    private final String pullText;
    private final String releaseText;
    private final String busyText;
    private final ProgressBar progressBar;
    private final TextView textView;

    PtrClassicDefaultRow(Context context, String pullText, String releaseText, String busyText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = pad / 2;
        addView(progressBar, lp);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        textView.setText(pullText);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Follows the frame: busy while refreshing or loading, else the pull or release hint. */
    void show(boolean busy, boolean ready) {
        progressBar.setVisibility(busy ? VISIBLE : GONE);
        textView.setText(busy ? busyText : ready ? releaseText : pullText);
    }
}
