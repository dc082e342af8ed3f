package com.lanronia.acnecare.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;
import android.widget.TextView;

import com.lanronia.acnecare.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time dialog of the appointment form. Opens on the current time and writes the picked time into
 * the activity's textViewTime as HH:mm.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		TextView timeText = (TextView) getActivity().findViewById(R.id.textViewTime);
		timeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
	}
}
