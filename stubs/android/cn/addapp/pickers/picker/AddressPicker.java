/* Stand-in for android-pickers' (cn.addapp) AddressPicker (not served by any registry): show() asks for
 * the province, then the city, then the county, each in a list dialog (the preselected name is checked),
 * and calls OnLinkageListener.onAddressPicked. setHideProvince(true) uses the first province without
 * asking; setHideCounty(true) skips the county step and reports county as null. */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

public class AddressPicker {

    private interface Step<A> {
        void picked(A area);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnLinkageListener onLinkageListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    public void show() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        if (hideProvince) {
            pickCity(provinces.get(0));
        } else {
            ask("省份", provinces, selectedProvince, new Step<Province>() {
                @Override
                public void picked(Province province) {
                    pickCity(province);
                }
            });
        }
    }

    private void pickCity(final Province province) {
        ask("城市", province.getCities(), selectedCity, new Step<City>() {
            @Override
            public void picked(City city) {
                List<County> counties = city.getCounties();
                if (hideCounty || counties == null || counties.isEmpty()) {
                    done(province, city, null);
                    return;
                }
                ask("区县", counties, selectedCounty, new Step<County>() {
                    @Override
                    public void picked(County county) {
                        done(province, city, county);
                    }
                });
            }
        });
    }

    private void done(Province province, City city, County county) {
        if (onLinkageListener != null) {
            onLinkageListener.onAddressPicked(province, city, county);
        }
    }

    private <A extends Area> void ask(String title, final List<A> areas, String selected, final Step<A> next) {
        if (areas == null || areas.isEmpty()) {
            return;
        }
        String[] labels = new String[areas.size()];
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            String name = areas.get(i).getAreaName();
            labels[i] = name;
            if (checked < 0 && selected != null && !selected.isEmpty() && name != null
                    && (name.startsWith(selected) || selected.startsWith(name))) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A tap on a row closes the dialog and goes straight on to the next level,
                        // with no confirm step. The android-pickers AddressPicker instead shows
                        // all levels as linked wheels in one popup and reports only when its
                        // confirm button is pressed.
                        next.picked(areas.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
