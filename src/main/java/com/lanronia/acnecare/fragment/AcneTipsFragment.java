package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.lanronia.acnecare.R;
import com.lanronia.acnecare.facebook.adapters.NewsfeedItemAdapter;
import com.lanronia.acnecare.facebook.model.feed.INewsfeedItem;

import java.util.List;

/**
 * Shows the Kosmoderma page feed read through the Facebook session, newest post first.
 */
public class AcneTipsFragment extends Fragment {

	private NewsfeedItemAdapter newsfeedItemAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_acne_tip, container, false);

		// Set Page header
		TextView txtHeader = (TextView) v.findViewById(R.id.pageHeader);
		txtHeader.setText(R.string.infobar_title_acne_tips);

		// Made with each view so that it reads the PhotosDownload setting again.
		ListView tipsListView = (ListView) v.findViewById(R.id.list_tips);
		newsfeedItemAdapter = new NewsfeedItemAdapter(getActivity());
		tipsListView.setAdapter(newsfeedItemAdapter);

		// Opened on the activity, so a login result comes back through
		// MainActivity.onActivityResult. A cached token opens it without the login screen.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			requestFeed(session);
		} else {
			Session.openActiveSession(getActivity(), true, statusCallback);
		}
		return v;
	}

	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				requestFeed(session);
			} else if (exception != null) {
				showError();
			}
		}
	};

	/**
	 * Requests the page feed. Graph lists the newest entry first and the adapter's getItem reverses,
	 * so the entries are added oldest first.
	 */
	private void requestFeed(Session session) {
		Request.newGraphPathRequest(session, getString(R.string.facebook_page_feed), new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject graphObject = response.getGraphObject();
				if (response.getError() != null || graphObject == null) {
					showError();
					return;
				}
				List<INewsfeedItem> items = graphObject.getPropertyAsList("data", INewsfeedItem.class);
				newsfeedItemAdapter.clear();
				for (int i = items.size() - 1; i >= 0; i--) {
					newsfeedItemAdapter.add(items.get(i));
				}
			}
		}).executeAsync();
	}

	/** Goes through the adapter's context, which still holds once the user has left the screen. */
	private void showError() {
		Toast.makeText(newsfeedItemAdapter.getContext(), R.string.error_tips_feed, Toast.LENGTH_LONG).show();
	}
}
