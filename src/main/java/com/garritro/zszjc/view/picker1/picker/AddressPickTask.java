/*
 * Builds and shows an AddressPicker from a bundled JSON asset. doInBackground records the starting
 * names passed to execute and parses the asset with Gson into nested provinces, cities and
 * counties. onPostExecute, back on the main thread, either reports failure through the Callback or
 * shows a configured picker. The hide flags and callback need setting before execute, because
 * onPostExecute reads them.
 */
package com.garritro.zszjc.view.picker1.picker;

import android.app.Activity;
import android.os.AsyncTask;

import com.garritro.zszjc.view.picker1.entity.City;
import com.garritro.zszjc.view.picker1.entity.County;
import com.garritro.zszjc.view.picker1.entity.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the provinces, cities and counties from assets/city.json off the main thread, then shows
 * the address picker. execute takes the province, city and county names to start on.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private static final String DATA_FILE = "city.json";

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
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
    protected List<Province> doInBackground(String... params) {
        // Missing names stay null, which makes the picker start on the first item of that wheel.
        if (params != null) {
            selectedProvince = params.length > 0 ? params[0] : null;
            selectedCity = params.length > 1 ? params[1] : null;
            selectedCounty = params.length > 2 ? params[2] : null;
        }
        try (InputStream in = activity.getAssets().open(DATA_FILE);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            // A read or parse failure, or a file that parses to null, becomes an empty list, so
            // onPostExecute handles every failure the same way.
            return provinces == null ? new ArrayList<Province>() : provinces;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // A finishing activity gets neither a dialog nor a callback.
        if (activity.isFinishing()) {
            return;
        }
        // An empty list means failure, and this check guarantees the picker at least one province.
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces, callback);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.show();
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
