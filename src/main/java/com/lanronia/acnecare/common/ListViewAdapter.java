package com.lanronia.acnecare.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the diagnose result texts, one simple row per text.
 */
public class ListViewAdapter extends ArrayAdapter<String> {

	public ListViewAdapter(Context context, ArrayList<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
