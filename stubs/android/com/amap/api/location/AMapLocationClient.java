/* Plain stand-in for AMap's AMapLocationClient (AMap's servers cannot be reached here): hands on to
   android.location.LocationManager. startLocation reports the providers' last known location, then,
   unless one result was enough, asks the first enabled provider for a single update (onceLocation)
   or for updates every 2 s. Results go to the listener on the
   main thread; failures are an AMapLocation with a non-zero error code. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            deliver(AMapLocation.error(AMapLocation.ERROR_CODE_TIMEOUT, "no location fix within the timeout"));
        }
    };

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (lm != null) {
            AMapLocationClientOption.AMapLocationMode mode = option.locationMode;
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }
        try {
            for (String p : providers) {
                Location last = lm.getLastKnownLocation(p);
                if (last != null) {
                    deliver(new AMapLocation(last));
                    if (option.onceLocation) {
                        return;
                    }
                    break;
                }
            }
            String provider = null;
            for (String p : providers) {
                if (lm.isProviderEnabled(p)) {
                    provider = p;
                    break;
                }
            }
            if (provider == null) {
                deliver(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PROVIDER, "no location provider is enabled"));
                return;
            }
            started = true;
            if (option.onceLocation) {
                lm.requestSingleUpdate(provider, systemListener, Looper.getMainLooper());
                main.postDelayed(timeout, 30000);
            } else {
                // The update interval is fixed at 2000 ms in this stub. AMap takes it from the
                // option's interval setting, which defaults to 2000 ms.
                lm.requestLocationUpdates(provider, 2000, 0f, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            started = false;
            deliver(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PERMISSION, "location permission is missing"));
        } catch (IllegalArgumentException e) {
            started = false;
            deliver(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PROVIDER, "location provider is unknown"));
        }
    }

    public void stopLocation() {
        main.removeCallbacks(timeout);
        if (started) {
            started = false;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                lm.removeUpdates(systemListener);
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
