package com.lanronia.acnecare.facebook.wrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.facebook.model.feed.INewsfeedItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds the views of one feed row (facebook_feed_list_view) and binds a feed entry to them.
 */
public class NewsfeedItemWrapper {

	private TextView mAuthor;
	private TextView mMessage;
	private TextView mTime;
	private ImageView mPicture;
	private boolean mPictureFetch;

	public NewsfeedItemWrapper(View row) {
		mAuthor = (TextView) row.findViewById(R.id.feed_author);
		mMessage = (TextView) row.findViewById(R.id.feed_message);
		mTime = (TextView) row.findViewById(R.id.feed_time);
		mPicture = (ImageView) row.findViewById(R.id.feed_picture);
	}

	/**
	 * Pictures are fetched only when this is on; otherwise the picture view stays hidden.
	 */
	public void setmPictureFetch(boolean mPictureFetch) {
		this.mPictureFetch = mPictureFetch;
	}

	/**
	 * Binds author, message (or the story when there is no message), time and picture. The
	 * picture is fetched off the main thread; a malformed picture address throws IOException.
	 */
	public void setForItem(INewsfeedItem item) throws IOException {
		mAuthor.setText(item.getFrom() != null ? item.getFrom().getName() : "");
		mMessage.setText(item.getMessage() != null ? item.getMessage() : item.getStory());
		mTime.setText(item.getCreated_Time());

		// A recycled row may still show the picture of the entry it held before.
		mPicture.setImageDrawable(null);
		mPicture.setVisibility(View.GONE);
		mPicture.setTag(null);
		if (!mPictureFetch || item.getPicture() == null) {
			return;
		}
		final URL url = new URL(item.getPicture());
		mPicture.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = url.openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// Skip when the row was bound to another entry meanwhile.
				if (bitmap != null && mPicture.getTag() == url) {
					mPicture.setImageBitmap(bitmap);
					mPicture.setVisibility(View.VISIBLE);
				}
			}
		}.execute();
	}

}
