/*
 * Reads and parses the area data off the UI thread, then builds and shows the picker on it. The
 * activity is held through a weak reference, and each stage checks that it still exists. Options
 * set through the setters before execute are applied to the picker in onPostExecute. The names
 * passed to execute are stored in doInBackground and used only after parsing. A null or empty
 * result ends in onAddressInitFailed, unless the activity is gone or finishing.
 */
package com.sellara.gx.wtsm.ui.picker;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

/**
 * Loads the provinces, cities and counties from the app's assets/city.json in the background,
 * then shows an AddressPicker preselected on the names given to execute (province, city, county).
 * The pick goes to the Callback; if the data cannot be read, onAddressInitFailed is called.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private static final String TAG = "AddressPickTask";
    private static final String DATA_FILE = "city.json";

    /**
     * A weak reference, so a running task does not keep a closed activity from being collected.
     */
    private final WeakReference<Activity> activityRef;
    private final Gson gson = new Gson();
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;

    public AddressPickTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... selected) {
        // Names that are not given stay null: execute("A") sets only the province and leaves city
        // and county null.
        if (selected != null) {
            selectedProvince = selected.length > 0 ? selected[0] : null;
            selectedCity = selected.length > 1 ? selected[1] : null;
            selectedCounty = selected.length > 2 ? selected[2] : null;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        // try-with-resources closes the reader, and with it the asset stream, whether parsing
        // succeeds or fails.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(DATA_FILE), "UTF-8")) {
            // The TypeToken carries the generic element type, which a plain ArrayList class would
            // lose, so Gson builds Province objects.
            ArrayList<Province> provinces = gson.fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            if (provinces != null) {
                linkCounties(provinces);
            }
            return provinces;
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, is logged and becomes null,
            // which onPostExecute treats as a failed load.
            Log.e(TAG, "reading " + DATA_FILE + " failed", e);
            return null;
        }
    }

    /** Fills each county's city id, which the data file leaves out. */
    private static void linkCounties(ArrayList<Province> provinces) {
        for (Province province : provinces) {
            // Provinces or cities without a list are skipped, so partial data still loads.
            if (province.getCities() == null) {
                continue;
            }
            for (City city : province.getCities()) {
                if (city.getCounties() == null) {
                    continue;
                }
                for (County county : city.getCounties()) {
                    // Each county gets the area id of the city whose list contains it.
                    county.setCityId(city.getAreaId());
                }
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        Activity activity = activityRef.get();
        // When the activity is gone or finishing, nothing is shown and the callback is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnLinkageListener(callback);
        picker.show();
    }

    /** Told the picked province, city and county (county is null when counties are hidden). */
    public interface Callback extends OnLinkageListener {
        /**
         * Called from onPostExecute when no provinces could be loaded.
         */
        void onAddressInitFailed();
    }
}
