/*
 * Only one helper waits at a time, in the static field pending. listener is cleared before any
 * callback, so each request yields at most one of doAfterGrand or doAfterDenied.
 */
package com.sellara.gx.wtsm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener the outcome. Permissions already granted go
 * straight to doAfterGrand; otherwise the rationale is shown when Android asks for one, the system
 * asks the user, and BaseActivity hands the answer back through dispatch.
 */
public class PermissionHelper {

    /**
     * Results carrying any other request code are ignored by handleRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x1f;
    /**
     * Because it is static, it keeps the waiting helper and its activity alive until dispatch
     * runs.
     */
    private static PermissionHelper pending;

    private Activity activity;
    private PermissionListener listener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * context must be an Activity (a fragment's getContext()).
     */
    public PermissionHelper(Context context) {
        // Any other Context fails this cast with a ClassCastException.
        this.activity = (Activity) context;
    }

    public PermissionHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    public void requestPermissions(String rationale, PermissionListener listener, final String... permissions) {
        this.listener = listener;
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One permission that wants a rationale is enough to show the dialog for all the
                // missing ones.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            this.listener = null;
            // Here doAfterGrand gets every permission asked for. After a system answer it gets
            // only the ones that were missing.
            listener.doAfterGrand(permissions);
            return;
        }
        // This is set before any dialog or system prompt, so dispatch can find this helper when
        // the answer arrives.
        pending = this;
        if (explain) {
            new AlertDialog.Builder(activity).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(missing))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> handleRequestPermissionsResult(
                            REQUEST_CODE, missing.toArray(new String[0]), new int[missing.size()]))
                    .show();
        } else {
            ask(missing);
        }
    }

    private void ask(List<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // The listener is copied and cleared before the callback, so a callback that starts a new
        // request on this helper keeps its new listener.
        PermissionListener l = listener;
        listener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result entry counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            l.doAfterGrand(permissions);
        } else {
            l.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    /**
     * Hands a permission answer to the helper that asked for it.
     */
    public static void dispatch(int requestCode, String[] permissions, int[] grantResults) {
        if (pending != null) {
            PermissionHelper helper = pending;
            // pending is cleared before handling, so a request started from inside the callback
            // can register itself as pending.
            pending = null;
            helper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
