/*
 * The three selections live in fields that always match the wheels. Each fill method rebuilds one
 * wheel from the list under the level above, then reads the shown item back with pick, which gives
 * null when that level is empty. The listener gets the values in these fields when done is
 * pressed.
 */
package com.mibeto.huichao.addresspickerlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.mibeto.huichao.addresspickerlibrary.address.City;
import com.mibeto.huichao.addresspickerlibrary.address.County;
import com.mibeto.huichao.addresspickerlibrary.address.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker sliding in at the bottom: three linked wheels (province, city, county) on
 * dialog_city_picker. Changing the province refills the cities and counties, changing the city
 * refills the counties. done hands the three choices to the listener and closes; cancel closes.
 * The given province, city and county (each may be null) are selected at the start.
 */
public class CityPickerDialog extends Dialog {
    /**
     * The region tree shown by the dialog, kept as the caller's list.
     */
    private final ArrayList<Province> provinces;
    private final onCityPickedListener listener;
    /**
     * Current choices. They start as the caller's values and are replaced by the wheels' items
     * once onCreate runs.
     */
    private Province province;
    private City city;
    private County county;
    private NumberPicker provinceWheel;
    private NumberPicker citiesWheel;
    private NumberPicker countiesWheel;

    public CityPickerDialog(Activity activity, ArrayList<Province> provinces, Province province, City city, County county, onCityPickedListener listener) {
        super(activity);
        this.provinces = provinces;
        this.province = province;
        this.city = city;
        this.county = county;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city_picker);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        provinceWheel = (NumberPicker) findViewById(R.id.provinceWheel);
        citiesWheel = (NumberPicker) findViewById(R.id.citiesWheel);
        countiesWheel = (NumberPicker) findViewById(R.id.countiesWheel);

        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getAreaName();
        }
        // indexOf gives -1 when the given province is not in the list, including null, and then
        // the first province is selected.
        fill(provinceWheel, provinceNames, Math.max(provinces.indexOf(province), 0));
        // Reading the item back from the wheel gives the field a list item even when the caller
        // passed none; fillCities reads this field.
        province = pick(provinces, provinceWheel);
        fillCities();

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is set before fillCities because cities() reads it. The previous
                // city stays selected only if the new province's list contains it.
                province = pick(provinces, provinceWheel);
                fillCities();
            }
        });
        citiesWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The city is set before fillCounties because counties() reads it. The previous
                // county stays selected only if the new city's list contains it.
                city = pick(cities(), citiesWheel);
                fillCounties();
            }
        });
        countiesWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                county = pick(counties(), countiesWheel);
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Any of the three can be null when its level has no entries.
                    listener.onPicked(province, city, county);
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Refills the city wheel for the chosen province (keeping the chosen city if it is there), then the counties. */
    private void fillCities() {
        List<City> cities = cities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        fill(citiesWheel, names, Math.max(cities.indexOf(city), 0));
        city = pick(cities, citiesWheel);
        fillCounties();
    }

    private void fillCounties() {
        List<County> counties = counties();
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).getAreaName();
        }
        fill(countiesWheel, names, Math.max(counties.indexOf(county), 0));
        county = pick(counties, countiesWheel);
    }

    private List<City> cities() {
        // A null province gives an empty list, which fill shows as one blank row and pick turns
        // into a null city.
        return province != null ? province.getCities() : new ArrayList<City>();
    }

    private List<County> counties() {
        return city != null ? city.getCounties() : new ArrayList<County>();
    }

    /** Shows the names on the wheel with the given one selected; an empty list shows one blank row. */
    private static void fill(NumberPicker wheel, String[] names, int selected) {
        if (names.length == 0) {
            names = new String[]{""};
        }
        // Clearing the old names first lets the range change without the wheel looking up labels
        // in the previous array, which may be shorter than the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // selected comes from indexOf on the same list, or is 0, so it lies within 0 to
        // names.length - 1.
        wheel.setValue(selected);
    }

    /** The item the wheel shows, or null when the list is empty. */
    private static <T> T pick(List<T> items, NumberPicker wheel) {
        // getValue indexes items directly because fill built the names from this same list in
        // order. An empty list was shown as one blank row at index 0, which maps to null here.
        return items.isEmpty() ? null : items.get(wheel.getValue());
    }

    public interface onCityPickedListener {
        void onPicked(Province province, City city, County county);
    }
}
