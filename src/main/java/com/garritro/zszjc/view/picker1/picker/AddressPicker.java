/*
 * Shows three linked WheelViews over the parsed provinces. addWheels fills the province wheel,
 * derives the cities from the current province and the counties from the current city, and places
 * each wheel on its starting name. The change listeners repeat that derivation as the user turns a
 * wheel. onConfirm maps the wheel positions back to objects for the Callback. The provinces list
 * must not be empty, because every lookup indexes into it.
 */
package com.garritro.zszjc.view.picker1.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garritro.zszjc.view.doubleDataPicker.ListWheelAdapter;
import com.garritro.zszjc.view.doubleDataPicker.OnWheelChangedListener;
import com.garritro.zszjc.view.doubleDataPicker.WheelView;
import com.garritro.zszjc.view.picker1.entity.City;
import com.garritro.zszjc.view.picker1.entity.County;
import com.garritro.zszjc.view.picker1.entity.Province;
import com.garritro.zszjc.view.picker1.entity.WheelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / county wheels; the lower wheels follow the upper ones. A hidden province wheel
 * keeps the first province; a hidden county wheel picks no county.
 */
class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private final AddressPickTask.Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    AddressPicker(Activity activity, List<Province> provinces, AddressPickTask.Callback callback) {
        super(activity);
        this.provinces = provinces;
        this.callback = callback;
    }

    void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Names to start on; a name matches an item that equals it or starts with it ("湖南" → "湖南省").
     */
    void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        countyWheel = newWheel(row);
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        provinceWheel.setAdapter(new ListWheelAdapter(names(provinces)));
        // A hidden province wheel always starts on the first province and ignores the given name.
        provinceWheel.setCurrentItem(hideProvince ? 0 : indexOf(provinces, selectedProvince));
        // Order matters: each lower adapter is built from the upper wheel's current item.
        // updateCounties also resets the county wheel to 0, so the starting county is placed only
        // afterwards.
        updateCities();
        cityWheel.setCurrentItem(indexOf(currentProvince().getSeconds(), selectedCity));
        updateCounties();
        City city = currentCity();
        if (city != null) {
            countyWheel.setCurrentItem(indexOf(city.getThirds(), selectedCounty));
        }

        // Registered after the starting items are placed. A province change restarts the city
        // wheel at its first city and rebuilds that city's counties.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
                cityWheel.setCurrentItem(0);
                updateCounties();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCounties();
            }
        });
    }

    private void updateCities() {
        cityWheel.setAdapter(new ListWheelAdapter(names(currentProvince().getSeconds())));
    }

    private void updateCounties() {
        City city = currentCity();
        // A province without cities gives an empty county wheel rather than a null list.
        List<County> counties = city == null ? new ArrayList<County>() : city.getThirds();
        countyWheel.setAdapter(new ListWheelAdapter(names(counties)));
        countyWheel.setCurrentItem(0);
    }

    private Province currentProvince() {
        return provinces.get(provinceWheel.getCurrentItem());
    }

    private City currentCity() {
        List<City> cities = currentProvince().getSeconds();
        int index = cityWheel.getCurrentItem();
        // Returns null instead of throwing when the index is past the current province's cities,
        // as happens for a province with none.
        return index < cities.size() ? cities.get(index) : null;
    }

    @Override
    protected void onConfirm() {
        // The dialog closes before the callback runs, and also when there is no callback.
        dismiss();
        if (callback == null) {
            return;
        }
        City city = currentCity();
        County county = null;
        // County stays null when its wheel is hidden, when there is no city, or when the index is
        // past the list.
        if (!hideCounty && city != null && countyWheel.getCurrentItem() < city.getThirds().size()) {
            county = city.getThirds().get(countyWheel.getCurrentItem());
        }
        callback.onAddressPicked(currentProvince(), city, county);
    }

    private static List<String> names(List<? extends WheelItem> items) {
        List<String> names = new ArrayList<>();
        for (WheelItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Returns the first item whose name starts with the given one, so a short name picks the
     * earliest match in list order. A null, empty or unmatched name gives 0.
     */
    private static int indexOf(List<? extends WheelItem> items, String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            String itemName = items.get(i).getName();
            if (itemName != null && itemName.startsWith(name)) {
                return i;
            }
        }
        return 0;
    }
}
