// Stand-in for the wheel picker library: a dialog with province, city and county wheels (the
// framework's NumberPicker) filled from what the AddressLoader/AddressParser deliver; confirming
// hands the picked entities (city and county null when there are none) to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader;
import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

public class AddressPicker implements AddressReceiver {
    private final Activity activity;
    private AddressLoader addressLoader;
    private AddressParser addressParser;
    private OnAddressPickedListener onAddressPickedListener;
    private List<ProvinceEntity> provinces;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAddressLoader(AddressLoader loader, AddressParser parser) {
        addressLoader = loader;
        addressParser = parser;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    /**
     * Loads the data; the dialog opens when it arrives.
     */
    public void show() {
        addressLoader.loadJson(this, addressParser);
    }

    @Override
    public void onAddressReceived(List<ProvinceEntity> data) {
        provinces = data;
        LinearLayout layout = new LinearLayout(activity);
        provinceWheel = addWheel(layout);
        cityWheel = addWheel(layout);
        countyWheel = addWheel(layout);
        OptionPicker.fill(provinceWheel, names(provinces));
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                OptionPicker.fill(countyWheel, names(city() == null ? null : city().getCountyList()));
            }
        });
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onAddressPickedListener != null && province() != null) {
                            CityEntity city = city();
                            onAddressPickedListener.onAddressPicked(province(), city,
                                    city == null ? null : at(city.getCountyList(), countyWheel.getValue()));
                        }
                    }
                })
                .show();
    }

    private void fillCities() {
        OptionPicker.fill(cityWheel, names(province() == null ? null : province().getCityList()));
        OptionPicker.fill(countyWheel, names(city() == null ? null : city().getCountyList()));
    }

    private ProvinceEntity province() {
        return at(provinces, provinceWheel.getValue());
    }

    private CityEntity city() {
        return province() == null ? null : at(province().getCityList(), cityWheel.getValue());
    }

    /**
     * Each wheel is the framework's NumberPicker, unlike the library, whose picker draws its own
     * WheelView widgets.
     */
    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = OptionPicker.wheel(activity);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <T> T at(List<T> list, int index) {
        return list == null || list.isEmpty() ? null : list.get(index);
    }

    private static String[] names(List<? extends AddressEntity> list) {
        String[] names = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }
}
