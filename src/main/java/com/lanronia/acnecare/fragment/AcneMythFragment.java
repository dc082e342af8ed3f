/*
 * Shows a list of acne myths, filling it first from rows cached in the local database and then
 * from the Parse class "AcneMyths". onCreate loads the cache and onCreateView builds the list, so
 * the list has rows before it is drawn. If a network is active, getMythsFromServer runs a query in
 * the background. When it succeeds, the callback replaces both the database rows and the in-memory
 * list, then tells the adapter to redraw. One spinner covers an empty cache and a second one
 * covers a refresh over cached rows.
 */
package com.lanronia.acnecare.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.adapter.AcneMythListAdapter;
import com.lanronia.acnecare.adapter.DBUtil;
import com.lanronia.acnecare.model.AcneMythData;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class AcneMythFragment extends Fragment {

    DBUtil dbUtil;
    View v;
    ProgressBar progressBar;
    /**
     * The adapter is given this same list object, so the callback's clear() and add() change what
     * the list view shows. After the adapter is built, the list must be changed in place, not
     * reassigned.
     */
    ArrayList<AcneMythData> acneMythDatas = new ArrayList<AcneMythData>();
    AcneMythListAdapter acneMythListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Load rows from DB
        dbUtil = new DBUtil(getActivity());
        // Replaces the empty starting list with the cached rows. This runs before onCreateView, so
        // the size checks there see what the database returned.
        acneMythDatas = dbUtil.getMythsFromDB();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_acne_myth, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar_myth);

        // The main spinner shows only when nothing is cached. With cached rows, getMythsFromServer
        // shows the secondary spinner instead, so a fetch uses just one of the two.
        if(acneMythDatas.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            Log.d("MythFragment", "Starting progress bar");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // With no active network nothing is fetched: the main spinner is hidden, a toast is shown
        // and the list keeps the cached rows.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Connectivity unavailable", Toast.LENGTH_SHORT).show();
        } else {
            // This starts the query before the adapter below is assigned. The callback uses
            // acneMythListAdapter, so that field must be set by the time the callback runs.
            getMythsFromServer();
        }

        // Set Page header
        TextView txtHeader = (TextView) v.findViewById(R.id.pageHeader);
        txtHeader.setText(R.string.infobar_title_acne_myth);

        ListView mythListView = (ListView) v.findViewById(R.id.list_myth);

        acneMythListAdapter = new AcneMythListAdapter(getActivity(), acneMythDatas);
        mythListView.setAdapter(acneMythListAdapter);

        //set blank list view
        View emptyView = inflater.inflate(R.layout.layout_error_loading, container, false);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.relative_myths_base);
        relativeLayout.addView(emptyView);
        mythListView.setEmptyView(emptyView);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getMythsFromServer(){

        final ProgressBar progressBarSecendory = (ProgressBar) v.findViewById(R.id.progress_bar_myth_secondary);
        if (acneMythDatas.size() != 0) {
            progressBarSecendory.setVisibility(View.VISIBLE);
        }
        Log.d("MythFragment","get from server");
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AcneMyths");
        final ArrayList<AcneMythData> acneMythDataArrayList = new ArrayList<>();
        // Newest-updated myths come first, and the loop keeps that order in the list.
        query.orderByDescending("updatedAt").findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> mythList, ParseException e) {
                // Both spinners are hidden whether the query worked or failed.
                if (progressBar != null) {
                    Log.d("MythFragment", "progress bar stopped");
                    progressBar.setVisibility(View.GONE);
                    progressBarSecendory.setVisibility(View.GONE);
                }
                if (mythList != null) {
                    // The delete runs before the insert, so the cache holds exactly the latest
                    // server result and does not pile up duplicates across fetches.
                    dbUtil.deleteMythsFromDB();
                    dbUtil.insertMythsToDB((ArrayList<ParseObject>) mythList);
                    // The list is cleared in place rather than replaced, which keeps the adapter
                    // bound to it.
                    acneMythDatas.clear();
                    for (ParseObject parseObject : mythList){
                        AcneMythData acneMythData = new AcneMythData();
                        acneMythData.setType(parseObject.getString("type"));
                        acneMythData.setTitle(parseObject.getString("title"));
                        acneMythData.setDescription(parseObject.getString("description"));

                        acneMythDatas.add(acneMythData);
                    }
                    acneMythListAdapter.notifyDataSetChanged();
                }
                else {
                    // On failure the DB and the shown list stay as they were. The view's context
                    // still holds when the user has left the screen and getActivity() is null.
                    Toast.makeText(v.getContext(),"Unable to fetch data from server",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
