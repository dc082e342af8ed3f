/*
 * Turns the stored questionnaire answers into the diagnosis results screen. onActivityCreated adds
 * the results layout to the activity's sub_content_view and fetches the DiagnoseData that the step
 * 2 screen stored on MainActivity. buildTreatmentResults fills that object in place, and its
 * result text list is then bound to a ListView through ListViewAdapter. buildTreatmentResults may
 * raise the grade to grade 3 before anything else, so every later grade-based choice sees the
 * final grade. It also records resource ids for home tips, treatment summary, treatment header and
 * consult tip, which this fragment stores but does not display.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.common.DiagnoseData;
import com.lanronia.acnecare.common.ListViewAdapter;

import java.util.ArrayList;

public class AcneDiagnoseResultsFragment extends Fragment { 

	int progressStatus = 0;
    static int THEME_HOLO_DARK = 2;
    static int progress;
    Handler handler = new Handler();
    /**
     * Shared with MainActivity; buildTreatmentResults changes this same object rather than a copy
     * made here.
     */
    DiagnoseData diagnoseDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		
		((MainActivity) getActivity()).logAnalyticsData(getResources().getString(R.string.screen_name_diagnose_result));
	    return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		 
		try {
		LinearLayout rl = (LinearLayout) this.getActivity().findViewById(R.id.sub_content_view); 
		TableLayout root = (TableLayout) this.getActivity().findViewById(R.id.diagnoseResults);
		rl.addView( ((LayoutInflater) this.getActivity().getSystemService(this.getActivity().LAYOUT_INFLATER_SERVICE))
		        .inflate(R.layout.fragment_diagnose_results, root, false));
		
		// Must be assigned before buildTreatmentResults runs, since that method reads and writes
		// only this object. If it is null, the exception is caught below and the list gets no
		// adapter.
		diagnoseDetails = ((MainActivity) getActivity()).getDiagnoseData();
		buildTreatmentResults();
		
		ListView lt = (ListView) this.getActivity().findViewById(R.id.listViewDiagnoseResults);
		// The adapter shows the list that buildTreatmentResults stored through setAcneResultsText,
		// in insertion order.
		ListViewAdapter ad = new ListViewAdapter(this.getActivity(), diagnoseDetails.getAcneResultsText());
		lt.setAdapter(ad);
		
		} catch (Exception e) {
            Log.d("AcneDiagnoseResultsFragment:onActivityCreated: ", e.toString());
		}
		super.onActivityCreated(savedInstanceState);
	}


	/**
	 * Each question value is the index of the checked radio button on the step 2 screen, and an
	 * unanswered group yields -1, which matches none of the cases below. Texts are appended in a
	 * fixed order: the grade 3 override notice, the grade summary, then age, duration and the
	 * female-only questions. Example: grade 1 chosen, chest answer 0, age answer 0 gives the
	 * override text, the grade 3 summary and the grade 3 age text.
	 */
	private void buildTreatmentResults() {
		
		
		ArrayList<String> acneResultsText = new ArrayList<String>();
		ArrayList<String> acneResultsConsult = new ArrayList<String>();
		String str = "";

		// The override happens before any switch on the grade, so the summary, age text, home tip
		// and treatment header below all use grade 3.
		if (diagnoseDetails.getQuestion_7_chest() == 0 || diagnoseDetails.getQuestion_8_scars() == 0) {
			//Automatically updating acne grade to grade 3
			diagnoseDetails.setAcneGrade(R.string.label_diagnose_grade3);
			str = getResources().getString(R.string.text_diagnose_results_grade1_q7_q8_case0);
			acneResultsText.add(str);
		}
		
		
		switch (diagnoseDetails.getAcneGrade()) {
		case R.string.label_diagnose_grade1:
			str = getResources().getString(R.string.text_diagnose_results_commonInfograde1);
			break;
		case R.string.label_diagnose_grade2:
			str = getResources().getString(R.string.text_diagnose_results_commonInfograde2);
			break;
		case R.string.label_diagnose_grade3:
			str = getResources().getString(R.string.text_diagnose_results_commonInfograde3);
			break;
		}
		//Adding common summary info by grade
		acneResultsText.add(str);
		
		// Only age answer 0 adds text, and the wording depends on whether the grade is 3 at this
		// point.
		switch (diagnoseDetails.getQuestion_1_age()) {
		case 0:
			if (diagnoseDetails.getAcneGrade() == R.string.label_diagnose_grade3) {
				str = getResources().getString(R.string.text_diagnose_results_grade3_q1_case0);
			} else {
				str = getResources().getString(R.string.text_diagnose_results_grade1_q1_case0);
			}
			
			acneResultsText.add(str);
			break;
		}

		// Only duration answer 2 adds text; every other answer adds nothing.
		switch (diagnoseDetails.getQuestion_2_duration()) {
		case 2:
			str = getResources().getString(R.string.text_diagnose_results_grade1_q2_case2);
			acneResultsText.add(str);
			break;
		}

		// The period and pregnancy answers are read only inside gender answer 1. Step 2 may hide
		// those questions, but their checked buttons still reach this object.
		switch (diagnoseDetails.getQuestion_3_gender()) {
		case 1:
			//Female
			if (diagnoseDetails.getQuestion_1_age() == 2) {
				str = getResources().getString(R.string.text_diagnose_results_grade1_q3_case1);
				acneResultsText.add(str);
				acneResultsConsult.add("Consult");
			}
			// Periods answer 1 adds its text, and only then is pregnancy answer 0 checked for one
			// more text.
			switch (diagnoseDetails.getQuestion_4_periods()) {
			case 1:
				str = getResources().getString(R.string.text_diagnose_results_grade1_q4_case1);
				acneResultsText.add(str);

				switch (diagnoseDetails.getQuestion_5_pregnant()) {
				case 0:
					str = getResources().getString(R.string.text_diagnose_results_grade1_q5_case0);
					acneResultsText.add(str);
					break;
				}
				break;

			}

			break;
		}

		// The skin answer picks the treatment summary and home tip heading by skin type, and the
		// home tip summary by both skin type and grade. An answer outside 0 to 2 leaves all three
		// unset.
		switch (diagnoseDetails.getQuestion_6_oily())
		
		{
		
		 
		case 0:
			//Oily skin
			switch (diagnoseDetails.getAcneGrade())
			{
			case R.string.label_diagnose_grade1:
				diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade1_tip_oily_summary);
				break;
			case R.string.label_diagnose_grade2:
				diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade2_tip_oily_summary);
				break;
			case R.string.label_diagnose_grade3:
				diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade3_tip_oily_summary);
				break;
			}
			diagnoseDetails.setAcneTreatmentSummaryG1(R.string.text_diagnose_results_treatment_grade_oily);
			diagnoseDetails.setAcneHomeTipHeading(R.string.text_diagnose_results_home_tip_oily_heading);
			break;
	
	
		case 1:
			//Dry skin
			switch (diagnoseDetails.getAcneGrade()){
				case R.string.label_diagnose_grade1:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade1_tip_dry_summary);
					break;
				case R.string.label_diagnose_grade2:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade2_tip_dry_summary);
					break;
				case R.string.label_diagnose_grade3:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade3_tip_dry_summary);
					break;
			}
			diagnoseDetails.setAcneTreatmentSummaryG1(R.string.text_diagnose_results_treatment_grade_dry);
			diagnoseDetails.setAcneHomeTipHeading(R.string.text_diagnose_results_home_tip_dry_heading);
			break;
		
		case 2:
			//Combination of both dry and oil
			switch (diagnoseDetails.getAcneGrade()){
				case R.string.label_diagnose_grade1:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade1_tip_combination_summary);
					break;
				case R.string.label_diagnose_grade2:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade2_tip_combination_summary);
					break;
				case R.string.label_diagnose_grade3:
					diagnoseDetails.setAcneHomeTipSummary(R.string.text_diagnose_results_home_grade3_tip_combination_summary);
					break;
					
			}
			
			diagnoseDetails.setAcneTreatmentSummaryG1(R.string.text_diagnose_results_treatment_grade_combination);
			diagnoseDetails.setAcneHomeTipHeading(R.string.text_diagnose_results_home_tip_combination_heading);
			break;
		}

		// The treatment header depends only on the final grade, including a grade raised by the
		// chest or scars answer.
		switch (diagnoseDetails.getAcneGrade()) {
			case R.string.label_diagnose_grade1:
				diagnoseDetails.setAcneTreatmentHeader(R.string.text_diagnose_results_treatment_grade1_suggestion);
				break;
			case R.string.label_diagnose_grade2:
				diagnoseDetails.setAcneTreatmentHeader(R.string.text_diagnose_results_treatment_grade2_suggestion);
				break;
			case R.string.label_diagnose_grade3:
				diagnoseDetails.setAcneTreatmentHeader(R.string.text_diagnose_results_treatment_grade3_suggestion);
				break;
		}
		
		// Stored last, so the adapter built after this method returns sees the complete list.
		diagnoseDetails.setAcneResultsText(acneResultsText);
		// The consult tip is set regardless of any answer.
		diagnoseDetails.setAcneConsultTip(R.string.text_diagnose_results_consult_tip);
	}
	
	/**
	 * This and the remaining lifecycle overrides only defer to Fragment.
	 */
	@Override
	public void onPause() {
		super.onPause();
    }
	
	@Override
	public void onStop() {
		super.onStop();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
    }
	
}
