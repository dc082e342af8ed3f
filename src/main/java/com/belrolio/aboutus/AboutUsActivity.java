package com.belrolio.aboutus;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

/**
 * About us screen: shows the raw/description page in its web view. Opened by the intent action
 * com.belrolio.aboutus.About_Humming_Wave_Acne.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_belrolio_main);

        WebView webView = (WebView) findViewById(R.id.webView_hw);
        webView.loadData(readRaw(R.raw.description), "text/html", "utf-8");
    }

    /**
     * Whole text of a raw resource, read as UTF-8.
     */
    private String readRaw(int resId) {
        InputStream in = getResources().openRawResource(resId);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
