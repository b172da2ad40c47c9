/* Plain stand-in for the QQ SDK's IUiListener (not served by any registry): the callback the app
   passes to login and share. No onWarning, since the app's listeners do not implement one. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
