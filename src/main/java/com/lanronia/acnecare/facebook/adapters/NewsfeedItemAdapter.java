/*
 * Shows newsfeed items in the reverse of their stored order. Each row, whether newly inflated or
 * reused, is bound through a NewsfeedItemWrapper kept in the row's tag.
 */
package com.lanronia.acnecare.facebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.facebook.model.feed.INewsfeedItem;
import com.lanronia.acnecare.facebook.wrapper.NewsfeedItemWrapper;

import java.io.IOException;
import java.util.List;

public class NewsfeedItemAdapter extends ArrayAdapter<INewsfeedItem> {

	
	private LayoutInflater mLayoutInflater;
	/**
	 * Only the one-argument constructor reads this from the PhotosDownload preference; the list
	 * constructor leaves it false.
	 */
	private boolean mPictureFetch;

	public NewsfeedItemAdapter(Context context) {
		super(context,R.layout.fragment_acne_tip);
		mPictureFetch = context.getSharedPreferences(
	    		context.getResources().getString(R.string.sharedPref_file), Context.MODE_PRIVATE).getBoolean("PhotosDownload",false);
	    init();
	}

	public NewsfeedItemAdapter(Context context, List<INewsfeedItem> newsfeedItems) {
		super(context, R.layout.facebook_feed_list_view,
				newsfeedItems);

		init();
	}

	private void init() {

		mLayoutInflater = LayoutInflater.from(getContext());
	}

	@Override
	public INewsfeedItem getItem(int position) {
	
		// Reverses positions: with 5 items, position 0 maps to index 4 and position 4 maps to
		// index 0.
		return super.getItem(getCount() - position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		NewsfeedItemWrapper wrapper = null;

		if (row == null) {
			// Create the view
			row = mLayoutInflater.inflate(R.layout.facebook_feed_list_view, null);
			wrapper = new NewsfeedItemWrapper(row);
			row.setTag(wrapper);
			// The flag reaches a wrapper only when its row is created; recycled rows keep the
			// wrapper they already have.
			wrapper.setmPictureFetch(mPictureFetch);
			
		} else {
			//Recycle the wrapper
			wrapper = (NewsfeedItemWrapper) row.getTag();
		
		}
		
		//Bind the view
		try {
			INewsfeedItem v = getItem(position);
			wrapper.setForItem(v);
		} catch (IOException e) {
			// A failed bind is only printed, and the row is still returned as bound so far.
			e.printStackTrace();
		}

		return row;
	}

}
