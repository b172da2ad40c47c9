/*
 * Wraps one FingerprintManagerCompat made from the context. Each check asks it again, so a
 * fingerprint enrolled after construction is seen.
 */
package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * What the device offers for fingerprint login.
 */
public class FingerprintUtil {

    private final FingerprintManagerCompat manager;

    public FingerprintUtil(Context context) {
        manager = FingerprintManagerCompat.from(context);
    }

    public boolean isHardwareDetected() {
        return manager.isHardwareDetected();
    }

    public boolean isHasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }
}
