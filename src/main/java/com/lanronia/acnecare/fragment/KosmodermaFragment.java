/*
 * Shows the about screen. onCreateView logs the screen name and returns the shared activity_main
 * layout. onActivityCreated then adds fragment_kosmoderma into the activity's sub_content_view,
 * fills its web view with HTML read from a raw resource, and wires the link icons. The Facebook,
 * Twitter, Pinterest and blog icons share one listener, which passes the tapped view's id to
 * KosmodermaSocialFragment through a back-stacked transaction. The YouTube icon instead opens its
 * URL through an ACTION_VIEW intent.
 */
package com.lanronia.acnecare.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KosmodermaFragment extends Fragment {

	private WebView wv;
	static int progress=0;
    ProgressBar progressBar;
    int progressStatus = 0;
    Handler handler = new Handler();

    /**
     * The cast requires the host to be MainActivity, or a ClassCastException is thrown before
     * anything is inflated. The returned view is only the generic activity_main layout; the
     * screen's own content is added in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	((MainActivity) getActivity())
        .logAnalyticsData(getResources().getString(R.string.screen_name_kosmoderma));
        return inflater.inflate(R.layout.activity_main, container, false);
    }


    @SuppressLint("NewApi")
    OnClickListener kosmoderma_OnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        	
        	// The tapped icon's id is the only argument passed on, and
        	// KosmodermaSocialFragment.loadPage maps it to a URL. For example, tapping linkTwitter
        	// stores R.id.linkTwitter under "viewID", and the detail screen then loads
        	// url_twitter.
        	Bundle mBundle = new Bundle();
        	mBundle.putInt("viewID", v.getId());
        	
        	FragmentManager fragmentManager = getFragmentManager();
        	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        	Fragment detailFragment = Fragment.instantiate(getActivity(),KosmodermaSocialFragment.class.getName());
        	detailFragment.setArguments(mBundle);
        	
        	// From API 13 (HONEYCOMB_MR2) on, this screen is detached and the detail replaces what
        	// sits in android.R.id.content. On older versions this screen is removed and the
        	// detail is added. Both branches find this screen by the tag KosmodermaFragment.
        	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
        		fragmentTransaction.detach(getFragmentManager().findFragmentByTag("KosmodermaFragment"));
        		fragmentTransaction.replace(android.R.id.content, detailFragment,"KosmodermaSocialFragment");
        	}else{
        		fragmentTransaction.remove(getFragmentManager().findFragmentByTag("KosmodermaFragment"));
        		fragmentTransaction.add(android.R.id.content, detailFragment,"KosmodermaSocialFragment");
        	}
        	// An unnamed back stack entry lets the back button undo the whole transaction and
        	// bring this screen back.
        	fragmentTransaction.addToBackStack(null);
        	fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        	fragmentTransaction.commit();
        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        LinearLayout rl = (LinearLayout)getActivity().findViewById(R.id.sub_content_view);
        RelativeLayout r=(RelativeLayout)getActivity().findViewById(R.id.aboutKosmoderm);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The about layout takes its layout params from aboutKosmoderm but is attached to
        // sub_content_view. Once attached, its views can be found through the activity, as the
        // lookups below do.
        rl.addView(inflater.inflate(R.layout.fragment_kosmoderma, r, false));
        
        wv = (WebView)getActivity().findViewById(R.id.webViewAboutKosmoderma);
        wv.loadData(readTextFromResource(R.raw.about_kosmoderma), "text/html", "utf-8");
        wv.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = wv.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setBuiltInZoomControls(true);
        
       
        // Four icons (Facebook, Twitter, Pinterest, blog) share kosmoderma_OnClickListener, so
        // only the id of the tapped view tells them apart downstream.
        ImageView iv = (ImageView)getActivity().findViewById(R.id.linkFacebook);
        iv.setOnClickListener(kosmoderma_OnClickListener);

        // YouTube opens in an external app instead of the in-app web view
        ImageView iv1 = (ImageView)getActivity().findViewById(R.id.linkYouTube);
        iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent;

		         // The URL comes from the url_you_tube string, and whichever app handles
		         // ACTION_VIEW for it is started.
		         intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_you_tube)));
		         KosmodermaFragment.this.startActivity(intent);

			}
		});
        
        
        ImageView iv2 = (ImageView)getActivity().findViewById(R.id.linkTwitter);
        iv2.setOnClickListener(kosmoderma_OnClickListener);
        
        ImageView iv3 = (ImageView)getActivity().findViewById(R.id.linkPinterest);
        iv3.setOnClickListener(kosmoderma_OnClickListener);
        
     
        ImageView iv4 = (ImageView)getActivity().findViewById(R.id.linkBog);
        iv4.setOnClickListener(kosmoderma_OnClickListener);
        
        super.onActivityCreated(savedInstanceState);
        
        
    }


	/**
	 * Copies the raw resource into memory one byte at a time until read() returns -1.
	 * ByteArrayOutputStream.toString() then decodes the bytes with the platform default charset.
	 * On an IOException the stack trace is printed and whatever was read so far is returned, which
	 * may be an empty string.
	 */
	private String readTextFromResource(int resourceID)
    {
        InputStream raw = getResources().openRawResource(resourceID);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int i;
        try {
            i = raw.read();
            while (i != -1)
            {
                stream.write(i);
                i = raw.read();
            }
            raw.close();
        }

        catch (IOException e) {
            e.printStackTrace();
        }
        return stream.toString();
    }

    /**
     * The lifecycle overrides below only call through to Fragment and add no behaviour of their
     * own.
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
