/*
 * Robolectric test that the location screen shows the device's last known GPS fix as longitude and
 * latitude lines. Fine location is granted and the fix is set on the shadowed LocationManager
 * before the screen is built.
 */
package com.sellara.gx.wtsm.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapMyActivityTest extends AppDriver {

    @Test
    public void itShowsWhereThePhoneIs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(112.98);
        here.setLatitude(28.2);
        // Set before the screen is built, so the fix already exists when the screen starts and
        // asks for it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MapMyActivity screen = Robolectric.buildActivity(MapMyActivity.class).setup().get();

        until(() -> ((TextView) screen.findViewById(R.id.map_my_location_tv)).getText().toString().startsWith("经度"));
        // The numbers appear as the Location holds them, 112.98 and 28.2, with longitude first and
        // each on its own line.
        assertEquals("经度 112.98\n纬度 28.2", ((TextView) screen.findViewById(R.id.map_my_location_tv)).getText().toString());
    }
}
