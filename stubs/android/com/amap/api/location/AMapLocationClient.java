/* Plain stand-in for AMap's AMapLocationClient (AMap's servers cannot be reached here): hands on to
   android.location.LocationManager. startLocation reports the providers' last known location (unless
   onceLocationLatest), then, unless one result was enough, asks the first enabled provider for a
   single update (onceLocation) or for updates every interval ms. Results go to the listener on the
   main thread; failures are an AMapLocation with a non-zero error code. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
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
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(convert(location));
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

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        stopLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (lm != null) {
            AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }
        try {
            if (!option.isOnceLocationLatest()) {
                for (String p : providers) {
                    Location last = lm.getLastKnownLocation(p);
                    if (last != null) {
                        deliver(convert(last));
                        if (option.isOnceLocation()) {
                            return;
                        }
                        break;
                    }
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
            if (option.isOnceLocation()) {
                lm.requestSingleUpdate(provider, systemListener, Looper.getMainLooper());
                main.postDelayed(timeout, option.getHttpTimeOut());
            } else {
                lm.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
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

    private AMapLocation convert(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.setAddress(a.getLocality(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (Exception ignored) {
                // The address stays empty when geocoding fails; the fix itself is still good.
            }
        }
        return result;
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
