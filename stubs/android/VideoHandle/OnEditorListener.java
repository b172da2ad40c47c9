/* Plain stand-in for EpMedia's OnEditorListener (not served by any registry): the callback of
   EpEditor.exec. */
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
