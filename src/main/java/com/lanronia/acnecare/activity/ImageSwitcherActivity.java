package com.lanronia.acnecare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanronia.acnecare.R;

import java.util.ArrayList;

/**
 * Shows the drawables of the IMG_LIST extra with the captions (string ids) of TXT_LIST, the first
 * given first. A tap steps to the next one, and from the last back to the first.
 */
public class ImageSwitcherActivity extends Activity {
	private ArrayList<Integer> imgList;
	private ArrayList<Integer> txtList;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_switcher);
		imgList = getIntent().getIntegerArrayListExtra("IMG_LIST");
		txtList = getIntent().getIntegerArrayListExtra("TXT_LIST");
		showCurrent();
		findViewById(R.id.imageSwitcherLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position = (position + 1) % imgList.size();
				showCurrent();
			}
		});
	}

	private void showCurrent() {
		((ImageView) findViewById(R.id.imageSwitcherImage)).setImageResource(imgList.get(position));
		((TextView) findViewById(R.id.imageSwitcherCaption)).setText(txtList.get(position));
	}
}
