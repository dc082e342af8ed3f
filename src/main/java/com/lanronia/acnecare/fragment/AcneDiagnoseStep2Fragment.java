/*
 * Shows the second diagnosis step for the grade picked earlier. onActivityCreated reads a grade
 * label resource id from the arguments, shows the matching image and HTML description, and records
 * the grade in a new DiagnoseData. Listeners on the gender and periods radio groups show or hide
 * the follow-up questions. The submit button copies each radio group's checked index into that
 * DiagnoseData, hands it to MainActivity and swaps in AcneDiagnoseResultsFragment, which reads the
 * same object back from MainActivity.
 */
package com.lanronia.acnecare.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.MainActivity;
import com.lanronia.acnecare.common.DiagnoseData;

public class AcneDiagnoseStep2Fragment extends Fragment { 

	/**
	 * Created in onActivityCreated and captured by the submit listener, so each visit to this
	 * screen starts with fresh answers.
	 */
	DiagnoseData diagnoseDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.activity_main, container, false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		 
		
		
		diagnoseDetails = new DiagnoseData();
		// The arguments must be present and hold "arg", a string resource id for a grade label.
		// That id serves as header text, selects the image and HTML, and becomes the stored grade.
		int gradeID = getArguments().getInt("arg");
		
		// Declared outside the try so the grade switch below can load HTML into it. It stays null
		// if the lookup throws.
		WebView txtGradeSummary = null;
		
		// The content is added to the activity's sub_content_view, with root supplying only
		// LayoutParams.
		LinearLayout rl = (LinearLayout) this.getActivity().findViewById(R.id.sub_content_view); 
		TableLayout root = (TableLayout) this.getActivity().findViewById(R.id.diagnoseStep2);
		rl.addView( ((LayoutInflater) this.getActivity().getSystemService(this.getActivity().LAYOUT_INFLATER_SERVICE))
		        .inflate(R.layout.fragment_diagnose_step2, root, false));
		
		// A transparent background lets the layout behind the WebView show through. The font size
		// sets the WebView's default text size.
		try {
			// Set the text area background color
			txtGradeSummary = (WebView) this.getActivity().findViewById(R.id.textViewAcneInfoTxt1);
			txtGradeSummary.setBackgroundColor(Color.TRANSPARENT);
			txtGradeSummary.getSettings().setDefaultFontSize(16);
		} catch (Exception e) {
            Log.d("AcneDiagnoseResultsFragment:onActivityCreated: ", e.toString());

		}

		ImageView img = (ImageView) this.getActivity().findViewById(R.id.imageViewAcneGrade);
		TextView infoBarTxt = (TextView) this.getActivity().findViewById(R.id.pageHeader);
		// The header is the dynamic title resource, one space, then the text of the grade label
		// resource.
		infoBarTxt.setText(getResources().getString(R.string.infobar_title_select_acne_grade_dynamic) + " " + getResources().getString(gradeID));
		
		// A gradeID that matches no case leaves the image and description as the layout defines
		// them.
		switch (gradeID) {
		case R.string.label_diagnose_grade1:
			img.setImageResource(R.drawable.image_grade_1_acne);
			// loadData renders the string resource as HTML, declared as UTF-8.
			txtGradeSummary.loadData(getResources().getString(R.string.description_text_grade1detail0), "text/html", "utf-8");			
			break;
		case R.string.label_diagnose_grade2:
			img.setImageResource(R.drawable.image_grade_2_acne);
			txtGradeSummary.loadData(getResources().getString(R.string.description_text_grade2detail0), "text/html", "utf-8");
			break;
		case R.string.label_diagnose_grade3:
			img.setImageResource(R.drawable.image_grade_3_acne);
			txtGradeSummary.loadData(getResources().getString(R.string.description_text_grade3detail0), "text/html", "utf-8");
			break;
			
		}
		
		// The results fragment switches on this same resource id, so it must be one of the three
		// grade labels to get grade-specific results.
		diagnoseDetails.setAcneGrade(gradeID);
		
		// Choosing radio0G3 hides questions 4 and 5. Any other choice shows question 4, and
		// question 5 follows the periods answer.
		RadioGroup radioGroup3 = (RadioGroup) this.getActivity().findViewById(R.id.radioGroupGender); 
		// Views are looked up on each change rather than once, since the listener runs only after
		// this layout is in place.
		radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	LinearLayout linyLyt4 = (LinearLayout) getActivity().findViewById(R.id.linearLayoutQuestion4);
		    	LinearLayout linyLyt5 = (LinearLayout) getActivity().findViewById(R.id.linearLayoutQuestion5);
		    	if (checkedId == R.id.radio0G3) { 
		    		linyLyt4.setVisibility(View.GONE);
		    		linyLyt5.setVisibility(View.GONE);
		    	} else {
		    		linyLyt4.setVisibility(View.VISIBLE);
		    		RadioGroup periods = (RadioGroup) getActivity().findViewById(R.id.radioGroupPeriods);
		    		// Hidden questions keep their checked buttons, so re-showing question 4
		    		// restores question 5 only if radio1G4 is still checked.
		    		linyLyt5.setVisibility(periods.getCheckedRadioButtonId() == R.id.radio1G4 ? View.VISIBLE : View.GONE);
		    	}
		    }
		});
		
		RadioGroup radioGroup4 = (RadioGroup) this.getActivity().findViewById(R.id.radioGroupPeriods); 
		// Question 5's visibility follows only the periods answer here. Gender changes are handled
		// by the listener above.
		radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	LinearLayout linyLyt = (LinearLayout) getActivity().findViewById(R.id.linearLayoutQuestion5);
		    	if (checkedId == R.id.radio1G4) {
		    		linyLyt.setVisibility(View.VISIBLE);
		    	} else {
		    		linyLyt.setVisibility(View.GONE);
		    	}
		    }
		});
		
		// Submit reads all eight groups whether or not they are visible.
		View buttonSubmit = this.getActivity().findViewById(R.id.imageViewSubmitStep3);
		buttonSubmit.setOnClickListener(new View.OnClickListener() { 
		    public void onClick(View v) { 
		    	RadioGroup rg = (RadioGroup) getActivity().findViewById(R.id.radioGroupAge);
		    	// The stored answer is the checked button's position in its group; for example,
		    	// the third button gives 2. With nothing checked, the id is -1, findViewById
		    	// returns null and indexOfChild gives -1.
		    	diagnoseDetails.setQuestion_1_age(rg.indexOfChild(getActivity().findViewById(rg.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg1 = (RadioGroup) getActivity().findViewById(R.id.radioGroupDuration);
		    	diagnoseDetails.setQuestion_2_duration(rg1.indexOfChild(getActivity().findViewById(rg1.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg2 = (RadioGroup) getActivity().findViewById(R.id.radioGroupGender);
		    	diagnoseDetails.setQuestion_3_gender(rg2.indexOfChild(getActivity().findViewById(rg2.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg3 = (RadioGroup) getActivity().findViewById(R.id.radioGroupPeriods);
		    	diagnoseDetails.setQuestion_4_periods(rg3.indexOfChild(getActivity().findViewById(rg3.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg4 = (RadioGroup) getActivity().findViewById(R.id.radioGroupPregnant);
		    	diagnoseDetails.setQuestion_5_pregnant(rg4.indexOfChild(getActivity().findViewById(rg4.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg5 = (RadioGroup) getActivity().findViewById(R.id.radioGroupOilySkin);
		    	diagnoseDetails.setQuestion_6_oily(rg5.indexOfChild(getActivity().findViewById(rg5.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg6 = (RadioGroup) getActivity().findViewById(R.id.radioGroupChest);
		    	diagnoseDetails.setQuestion_7_chest(rg6.indexOfChild(getActivity().findViewById(rg6.getCheckedRadioButtonId())));
		    	
		    	RadioGroup rg7 = (RadioGroup) getActivity().findViewById(R.id.radioGroupScars);
		    	diagnoseDetails.setQuestion_8_scars(rg7.indexOfChild(getActivity().findViewById(rg7.getCheckedRadioButtonId())));
		    	
		    	MainActivity ma = ((MainActivity) getActivity());
		    	// Handing the filled object to the activity is how the results fragment receives
		    	// the answers, through getDiagnoseData.
		    	ma.setDiagnoseData(diagnoseDetails);
		    	
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
		                    .beginTransaction();
		
				// Instantiated by class name with no arguments, since the results screen takes its
				// input from MainActivity.
				Fragment detailFragment = Fragment.instantiate(getActivity(), AcneDiagnoseResultsFragment.class.getName());
				
				// On API level 13 and above, this fragment is detached and the results replace
				// whatever is in android.R.id.content. Below that level, it is removed and the
				// results are added. Both paths look this fragment up by the tag
				// "AcneDiagnoseStep2Fragment".
				if(Build.VERSION.SDK_INT >= 13)
				{
					fragmentTransaction.detach(getFragmentManager().findFragmentByTag("AcneDiagnoseStep2Fragment"));
				    fragmentTransaction.replace(android.R.id.content, detailFragment, "AcneDiagnoseResultsFragment");
				} else {
					fragmentTransaction.remove(getFragmentManager().findFragmentByTag("AcneDiagnoseStep2Fragment"));			   	   
				   	fragmentTransaction.add(android.R.id.content, detailFragment, "AcneDiagnoseResultsFragment");
				}					
				// Adding to the back stack lets Back reverse this transaction and return to step
				// 2.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				fragmentTransaction.commit();
				
		    } 
		});
		
		((MainActivity) getActivity()).setDiagnoseData(diagnoseDetails);
		
		
		// super runs after all listeners are set. The same DiagnoseData was stored on MainActivity
		// just before, with only the grade set.
		super.onActivityCreated(savedInstanceState);

		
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
