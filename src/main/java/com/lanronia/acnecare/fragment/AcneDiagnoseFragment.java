/*
 * Shows the first diagnosis screen. onCreateView logs a screen-name analytics event through the
 * hosting MainActivity and inflates the shared main layout. onActivityCreated then adds the
 * diagnose content to the activity's sub_content_view container and sets the page header text. Any
 * exception during that setup is caught and logged, so a missing view leaves the screen partly
 * built instead of crashing.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.MainActivity;

public class AcneDiagnoseFragment extends Fragment { 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		((MainActivity) getActivity()).logAnalyticsData(getResources().getString(R.string.screen_name_diagnose));
	    // attachToRoot is false because the fragment manager adds the returned view to container
	    // itself.
	    return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		 
		try {
			
			// Lookups go through getActivity(), so they search the whole activity view hierarchy,
			// not only this fragment's view.
			LinearLayout rl = (LinearLayout) this.getActivity().findViewById(R.id.sub_content_view); 
			TableLayout root = (TableLayout) this.getActivity().findViewById(R.id.diagnose);
			// root only supplies LayoutParams for the inflated layout; passing false keeps it
			// unattached so that rl.addView places it.
			rl.addView( ((LayoutInflater) this.getActivity().getSystemService(this.getActivity().LAYOUT_INFLATER_SERVICE))
			        .inflate(R.layout.fragment_diagnose, root, false));
			
			TextView infoBarTxt = (TextView) this.getActivity().findViewById(R.id.pageHeader);
			infoBarTxt.setText(R.string.infobar_title_diagnose_my_acne);
			
			
		} catch (Exception e) {
            Log.d("AcneDiagnoseFragment:onActivityCreated: ", e.toString());

		}
		// super is called after the setup, and it runs even when the setup threw.
		super.onActivityCreated(savedInstanceState);
	}
	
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
