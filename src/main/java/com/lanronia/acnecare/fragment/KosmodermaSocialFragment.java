/*
 * Shows one social or blog page inside the app. onActivityCreated adds fragment_kosmoderma_social
 * to the activity's sub_content_view and turns on JavaScript and zoom for its web view. It then
 * loads the URL chosen by the viewID argument from KosmodermaFragment and shows a cancelable
 * progress dialog. The anonymous WebViewClient dismisses the dialog when a page finishes and shows
 * a toast on errors, and onDestroyView also dismisses it.
 */
package com.lanronia.acnecare.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanronia.acnecare.R;
import com.lanronia.acnecare.common.Callback;

public class KosmodermaSocialFragment extends Fragment {

    private WebView wv;
    /**
     * Created and shown in onActivityCreated, so onDestroyView's dismiss relies on
     * onActivityCreated having run first.
     */
    private ProgressDialog pd;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_main, container, false);
}

    /**
     * Used only as the theme argument of the ProgressDialog constructor.
     */
    static int THEME_HOLO_DARK = 2;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LinearLayout rl = (LinearLayout)getActivity().findViewById(R.id.sub_content_view);
        RelativeLayout r=(RelativeLayout)getActivity().findViewById(R.id.aboutKosmodermaSocial);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rl.addView(inflater.inflate(R.layout.fragment_kosmoderma_social, r, false));

       // Requires the arguments bundle set by KosmodermaFragment's listener; without it
       // getArguments() returns null and this line throws.
       final int actID=getArguments().getInt("viewID");

        wv = (WebView)getActivity().findViewById(R.id.webViewAboutKosmodermaSocial);

        // This Callback client is replaced a few lines below by the anonymous client, which is the
        // one left on the view.
        wv.setWebViewClient(new Callback());
        wv.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        loadPage(actID);

        // The dialog is cancelable, so the user can close it with back if no page ever finishes,
        // for example when loadPage matched no id.
        pd = new ProgressDialog(getActivity(), THEME_HOLO_DARK);
        pd.setMessage("Loading...");
        pd.setCancelable(true);
        pd.show();
        wv.setWebViewClient(new WebViewClient() {
        
                   public void onPageFinished(WebView view, String url) {
                	   // Skips the dismiss when the dialog was already cancelled or closed.
                	   if ((pd!=null)&&(pd.isShowing())) {
                           pd.dismiss();
                       }
           
                   }
                   // Only shows a toast. The dialog stays open until it is cancelled, a page
                   // finishes or the view goes. The web view's context still holds once the
                   // fragment has left its activity.
                   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                       Toast.makeText(view.getContext(), "No connection..." + description, Toast.LENGTH_SHORT).show();           	   
                   }
               });
        
        
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Maps a tapped icon id to one URL string. Any other id loads nothing, which leaves the web
     * view blank and the dialog open.
     */
    public void loadPage(int v) {
        Resources r = getResources();

        switch (v){

            case R.id.linkFacebook:
                wv.loadUrl(r.getString(R.string.url_facebook));
                break;
            case R.id.linkTwitter:
                wv.loadUrl(r.getString(R.string.url_twitter));
                break;
            case R.id.linkPinterest:
                wv.loadUrl(r.getString(R.string.url_pinterest));
                break;
            case R.id.linkBog:
                wv.loadUrl(r.getString(R.string.url_blog));
                break;
        }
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
        // Closes the dialog if the view goes away while a page is still loading; dismissing an
        // already closed dialog does nothing.
        pd.dismiss();
        super.onDestroyView();
    }
}
