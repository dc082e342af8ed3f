/*
 * Shows the title and body text of one acne topic inside the shared main shell layout.
 * onCreateView only inflates the shell. Once the activity exists, onActivityCreated adds the
 * detail layout into the shell's sub_content_view and sets the page header. It then maps the
 * actionID argument to a pair of string resources.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronia.acnecare.R;

/**
 * Title and text of one acne topic. The "actionID" argument is the id of the view that opened
 * it: a topic of AcneInfoListFragment or a grade info view of the diagnose screen.
 */
public class AcneInfoDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The lookups go through the activity because these views belong to the shell layout
		// rather than to a view this fragment holds.
		LinearLayout rl = (LinearLayout) getActivity().findViewById(R.id.sub_content_view);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing false prevents a second attach, since addView already attaches the view; rl
		// still supplies the layout params.
		rl.addView(inflater.inflate(R.layout.fragment_acne_info_detail, rl, false));

		TextView pageHeader = (TextView) getActivity().findViewById(R.id.pageHeader);
		pageHeader.setText(R.string.infobar_title_acne_info);

		// An id not listed here leaves the title and text empty.
		int actionID = getArguments().getInt("actionID");
		// Zero means no match, because generated resource ids are never zero; the title != 0 check
		// below relies on this.
		int title = 0;
		int text = 0;
		if (actionID == R.id.textViewInfoWhatIsAcne) {
			title = R.string.acne_info_what_title;
			text = R.string.acne_info_what_text;
		} else if (actionID == R.id.textViewInfoCauses) {
			title = R.string.acne_info_causes_title;
			text = R.string.acne_info_causes_text;
		} else if (actionID == R.id.textViewInfoGrades) {
			title = R.string.acne_info_grades_title;
			text = R.string.acne_info_grades_text;
		} else if (actionID == R.id.textViewInfoDailyCare) {
			title = R.string.acne_info_care_title;
			text = R.string.acne_info_care_text;
		} else if (actionID == R.id.imageViewAcneGrade1Info) {
			title = R.string.acne_info_grade1_title;
			text = R.string.acne_info_grade1_text;
		} else if (actionID == R.id.imageViewAcneGrade2Info) {
			title = R.string.acne_info_grade2_title;
			text = R.string.acne_info_grade2_text;
		} else if (actionID == R.id.imageViewAcneGrade3Info) {
			title = R.string.acne_info_grade3_title;
			text = R.string.acne_info_grade3_text;
		}
		if (title != 0) {
			((TextView) getActivity().findViewById(R.id.textViewInfoDetailTitle)).setText(title);
			((TextView) getActivity().findViewById(R.id.textViewInfoDetailText)).setText(text);
		}

		super.onActivityCreated(savedInstanceState);
	}
}
