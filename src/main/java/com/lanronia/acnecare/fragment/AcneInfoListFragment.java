package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronia.acnecare.R;

/**
 * The acne info tab: a list of topics, each opening AcneInfoDetailFragment.
 */
public class AcneInfoListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main, container, false);
	}

	/**
	 * The clicked topic's id goes to the detail as "actionID". The detail takes the whole
	 * content, this fragment is detached, and Back brings it back.
	 */
	OnClickListener topic_OnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("actionID", v.getId());
			Fragment detailFragment = Fragment.instantiate(getActivity(), AcneInfoDetailFragment.class.getName());
			detailFragment.setArguments(mBundle);

			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.detach(getFragmentManager().findFragmentByTag("AcneInfoList"));
			fragmentTransaction.replace(android.R.id.content, detailFragment, "AcneInfoDetail");
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The list goes into the shell's sub_content_view, so the lookups go through the activity.
		LinearLayout rl = (LinearLayout) getActivity().findViewById(R.id.sub_content_view);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rl.addView(inflater.inflate(R.layout.fragment_acne_info_list, rl, false));

		TextView pageHeader = (TextView) getActivity().findViewById(R.id.pageHeader);
		pageHeader.setText(R.string.infobar_title_acne_info);

		getActivity().findViewById(R.id.textViewInfoWhatIsAcne).setOnClickListener(topic_OnClickListener);
		getActivity().findViewById(R.id.textViewInfoCauses).setOnClickListener(topic_OnClickListener);
		getActivity().findViewById(R.id.textViewInfoGrades).setOnClickListener(topic_OnClickListener);
		getActivity().findViewById(R.id.textViewInfoDailyCare).setOnClickListener(topic_OnClickListener);

		super.onActivityCreated(savedInstanceState);
	}
}
