package com.lanronia.acnecare.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanronia.acnecare.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog of the appointment form. Opens on today and writes the picked date into the
 * activity's textViewDate as dd-MM-yyyy.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// month counts from 0.
		TextView dateText = (TextView) getActivity().findViewById(R.id.textViewDate);
		dateText.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
	}
}
