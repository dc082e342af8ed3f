/*
 * Binds AcneMythData items to list rows, each row holding a visible myth panel and a hidden buster
 * panel. getView inflates a row only when no recycled view is given, caches its child views in a
 * ViewHolder kept as the row's tag, then on every bind resets the headings by item type, the texts
 * and the panel visibility. Tapping the visible panel collapses it and, after a short delay,
 * expands the other, so each row toggles between its two panels.
 */
package com.lanronia.acnecare.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.model.AcneMythData;
import com.lanronia.acnecare.utils.AnimUtils;

import java.util.ArrayList;

public class AcneMythListAdapter extends ArrayAdapter<AcneMythData> {

    /**
     * Used in getView only to obtain the LayoutInflater system service.
     */
    public Context context;

    /**
     * Held by reference and also handed to super; getView reads items from it by position, so any
     * index getView receives must be within its size.
     */
    public ArrayList<AcneMythData> mythDataList;

    /**
     * One holder per inflated row view, so findViewById runs only when a row is first created and
     * not on every rebind.
     */
    static class ViewHolder {
        TextView txtTitle, txtDescriptionTitle, txtDescription, txtMyth,
                txtMythBuster, txtMythBusterMyth;
        LinearLayout mythBase;

        LinearLayout mythBusterBase;
    }

    /**
     * Reassigned on each getView call, so it holds only the item bound last and carries no per-row
     * state.
     */
    AcneMythData acneMythData;

    public AcneMythListAdapter(Context context,
                               ArrayList<AcneMythData> mythDataList) {
        super(context, R.layout.layout_acne_myth_list, mythDataList);
        Log.d("Myth adapter", "constructor");
        this.context = context;
        this.mythDataList = mythDataList;
        Log.d("Myth adapter", "List size: " + mythDataList.size());
    }

    /**
     * Reuses convertView when given, otherwise inflates with attachToRoot false because the list
     * view attaches the row itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Myth adapter", "getView");
        View rowView = convertView;
        final ViewHolder currentHolder;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.layout_acne_myth_list, parent,
                    false);
            currentHolder = new ViewHolder();
            currentHolder.txtTitle = (TextView) rowView
                    .findViewById(R.id.txt_myth_heading);
            currentHolder.txtDescriptionTitle = (TextView) rowView
                    .findViewById(R.id.txt_myth_buster_myth_heading);
            currentHolder.txtDescription = (TextView) rowView
                    .findViewById(R.id.txt_myth_buster_heading);
            currentHolder.txtMyth = (TextView) rowView
                    .findViewById(R.id.txt_myth);
            currentHolder.txtMythBuster = (TextView) rowView
                    .findViewById(R.id.txt_myth_buster);
            currentHolder.txtMythBusterMyth = (TextView) rowView
                    .findViewById(R.id.txt_myth_buster_myth);
            currentHolder.mythBase = (LinearLayout) rowView
                    .findViewById(R.id.linear_myth_base);
            currentHolder.mythBusterBase = (LinearLayout) rowView
                    .findViewById(R.id.linear_myth_buster_base);

            // Storing the holder as the tag lets the else branch recover the same child views when
            // this row is recycled.
            rowView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) rowView.getTag();
        }

        acneMythData = mythDataList.get(position);
        // Type "T" gets the tip headings and any other type the myth headings, so a recycled row
        // never keeps the last type's headings. getType() must not be null or equals() throws.
        if (acneMythData.getType().equals("T")) {
            currentHolder.txtTitle.setText("Tip:  ");
            currentHolder.txtDescriptionTitle.setText("Tip :");
            currentHolder.txtDescription.setText("Description");
        } else {
            currentHolder.txtTitle.setText(R.string.label_myth_heading);
            currentHolder.txtDescriptionTitle.setText(R.string.label_myth_heading);
            currentHolder.txtDescription.setText(R.string.label_myth_buster_heading);
        }
        // The title goes on both panels, so the row still names its item after it flips to the
        // buster panel.
        currentHolder.txtMyth.setText(acneMythData.getTitle());
        currentHolder.txtMythBusterMyth.setText(acneMythData.getTitle());
        currentHolder.txtMythBuster.setText(acneMythData.getDescription());
        // A recycled row may have had its panels swapped; each row starts on its myth panel.
        currentHolder.mythBase.setVisibility(View.VISIBLE);
        currentHolder.mythBusterBase.setVisibility(View.GONE);

        // Set anew on every bind, so the listener captures this row's holder; a Handler made in
        // onClick uses the click thread's looper. The collapse is posted at once and the expand
        // 200 ms later, so the first panel starts shrinking before the second grows.
        currentHolder.mythBase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Handler hand = new Handler();
                hand.post(new Runnable() {

                    @Override
                    public void run() {

                        AnimUtils.collapse(currentHolder.mythBase);
                    }
                });
                hand.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AnimUtils.expand(currentHolder.mythBusterBase);
                    }
                }, 200);

            }
        });
        // Reverse flip with a 500 ms delay before the myth panel expands again.
        currentHolder.mythBusterBase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Handler hand = new Handler();
                hand.post(new Runnable() {

                    @Override
                    public void run() {
                        AnimUtils.collapse(currentHolder.mythBusterBase);
                    }
                });
                hand.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AnimUtils.expand(currentHolder.mythBase);
                    }
                }, 500);

            }
        });

        return rowView;
    }
}
