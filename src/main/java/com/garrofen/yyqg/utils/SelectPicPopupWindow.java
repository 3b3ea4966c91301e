/*
 * Pop-up with three linked NumberPickers for province, city and district, filled from the host
 * BaseLDActivity's arrays and maps. Changing the province refills the cities and then the
 * districts, and changing the city refills the districts; each refill returns the picker to its
 * first entry. Confirm copies the three names and the city's zip code into the activity's fields,
 * writes them into the given TextView separated by spaces, and closes the window.
 */
package com.garrofen.yyqg.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseLDActivity;

/** Linked province/city/district picker; the confirm button writes the pick into the activity and the TextView. */
public class SelectPicPopupWindow extends PopupWindow {
	private final BaseLDActivity activity;
	private final NumberPicker province, city, district;

	public SelectPicPopupWindow(Activity context, final TextView textView) {
		super(LayoutInflater.from(context).inflate(R.layout.address_ld, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The host must be a BaseLDActivity, or this cast throws ClassCastException.
		activity = (BaseLDActivity) context;
		View view = getContentView();
		province = (NumberPicker) view.findViewById(R.id.id_province);
		city = (NumberPicker) view.findViewById(R.id.id_city);
		district = (NumberPicker) view.findViewById(R.id.id_district);
		fill(province, activity.mProvinceDatas);
		updateCities();
		province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateCities();
			}
		});
		city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDistricts();
			}
		});
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.mCurrentProviceName = current(province);
				activity.mCurrentCityName = current(city);
				activity.mCurrentDistrictName = current(district);
				// The zip code is looked up by city name alone.
				activity.mCurrentZipCode = activity.mZipcodeDatasMap.get(activity.mCurrentCityName);
				textView.setText(activity.mCurrentProviceName + " " + activity.mCurrentCityName + " "
						+ activity.mCurrentDistrictName);
				dismiss();
			}
		});
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	private void updateCities() {
		// Each province name must map to a non-empty city array, and each city to a non-empty
		// district array. A null array throws in fill, and an empty one gives a max value of -1,
		// which NumberPicker rejects.
		fill(city, activity.mCitisDatasMap.get(current(province)));
		updateDistricts();
	}

	private void updateDistricts() {
		fill(district, activity.mDistrictDatasMap.get(current(city)));
	}

	private static String current(NumberPicker picker) {
		// fill keeps the range 0-based, so the picker's value is also the index into its names.
		return picker.getDisplayedValues()[picker.getValue()];
	}

	private static void fill(NumberPicker picker, String[] values) {
		// Clearing the old names first lets the range shrink or grow without the picker indexing
		// an array of the old length. Example: going from 20 cities to 5 leaves value 0, then
		// range 0 to 4, then the 5 new names.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setWrapSelectorWheel(false);
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
}
