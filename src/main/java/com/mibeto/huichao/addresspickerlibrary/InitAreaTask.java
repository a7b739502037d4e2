/*
 * Loads the address hierarchy on a worker thread and publishes it into a list the caller keeps.
 * The worker writes only a list of its own, and the caller's list is written once, in
 * onPostExecute, by addAll. readAreaFile supplies the raw text. Any read or parse failure ends the
 * task with an exception instead of a partial tree.
 */
package com.mibeto.huichao.addresspickerlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.mibeto.huichao.addresspickerlibrary.address.City;
import com.mibeto.huichao.addresspickerlibrary.address.County;
import com.mibeto.huichao.addresspickerlibrary.address.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the area tree from the assets file area.json into the province list it was given.
 * The file is an array of {"name", "cities": [{"name", "counties": ["name", ...]}]}.
 * The listener hears onLoading before and onLoadFinished after; the list is filled on the main
 * thread, just before onLoadFinished.
 */
public class InitAreaTask extends AsyncTask<Integer, Integer, ArrayList<Province>> {
    private static final String AREA_FILE = "area.json";

    private final Context context;
    private final ArrayList<Province> provinces;
    private onLoadingAddressListener listener;

    public InitAreaTask(Context context, ArrayList<Province> provinces) {
        // Only the application context is kept, so a task still running after an activity closes
        // does not hold that activity.
        this.context = context.getApplicationContext();
        this.provinces = provinces;
    }

    public void setOnLoadingAddressListener(onLoadingAddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // execute() runs this at once, and callers may set the listener only after execute().
        if (listener != null) {
            listener.onLoading();
        }
    }

    @Override
    protected ArrayList<Province> doInBackground(Integer... params) {
        // This list is filled off the main thread and handed to onPostExecute, instead of being
        // written into provinces directly.
        ArrayList<Province> result = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(readAreaFile());
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceJson = provinceArray.getJSONObject(i);
                // getString and getJSONArray throw JSONException when a key is missing, so one
                // malformed entry stops the whole load.
                Province province = new Province(provinceJson.getString("name"));
                JSONArray cityArray = provinceJson.getJSONArray("cities");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityJson = cityArray.getJSONObject(j);
                    City city = new City(cityJson.getString("name"));
                    JSONArray countyArray = cityJson.getJSONArray("counties");
                    for (int k = 0; k < countyArray.length(); k++) {
                        city.getCounties().add(new County(countyArray.getString(k)));
                    }
                    province.getCities().add(city);
                }
                result.add(province);
            }
        } catch (IOException | JSONException e) {
            // The cause is kept in the wrapper. onPostExecute then does not run, so provinces
            // stays as it was and onLoadFinished is never called.
            throw new IllegalStateException("cannot read " + AREA_FILE, e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // This appends, so entries already in the list stay; running two tasks into one list gives
        // each province twice.
        provinces.addAll(result);
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    private String readAreaFile() throws IOException {
        InputStream in = context.getAssets().open(AREA_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every chunk is read keeps intact a multi-byte UTF-8 character
            // that straddles two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            // This runs whether reading succeeded or threw, so the asset stream is closed on both
            // paths.
            in.close();
        }
    }

    public interface onLoadingAddressListener {
        void onLoadFinished();

        void onLoading();
    }
}
