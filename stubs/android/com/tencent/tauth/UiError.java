/* Plain stand-in for the QQ SDK's UiError (not served by any registry): the error handed to
   IUiListener.onError; the app reads only its message. */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
