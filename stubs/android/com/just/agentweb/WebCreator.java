/* Stand-in for AgentWeb's WebCreator (not served by any registry): hands out the WebView that the
 * AgentWeb built. */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
