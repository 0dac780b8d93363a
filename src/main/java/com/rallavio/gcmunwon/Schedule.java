/*
 * Shows the school's schedule page in a WebView with a progress bar, and a button reloads whatever
 * page is shown. JavaScript is on, page loads stay inside the WebView, and a load error shows a
 * toast.
 */
package com.rallavio.gcmunwon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

@SuppressLint("SetJavaScriptEnabled")
public class Schedule extends Activity {
         WebView webview1;

	@Override
    public void onCreate(Bundle savedInstanceState) {

            class MyWebViewClient extends WebViewClient{

                @Override

                public void onPageFinished(WebView view, String url) {

                        if(url.endsWith(".mp4")){

                                Intent i = new Intent(Intent.ACTION_VIEW);

                                Uri uri = Uri.parse(url);

                                i.setDataAndType(uri, "video/mp4");

                                startActivity(i);

                        }

                        super.onPageFinished(view, url);

                }

        }

        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        
        setContentView(R.layout.onlyweb);

        final ProgressBar pro1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Determinate, so the 0 to 100 values from onProgressChanged fill the bar step by step.
        pro1.setIndeterminate(false);

webview1 = (WebView) findViewById(R.id.web1);

        webview1.getSettings().setJavaScriptEnabled(true);

        webview1.setWebViewClient(new WebViewClient());
        webview1.getSettings().setJavaScriptEnabled(true);

        webview1.setWebChromeClient(new WebChromeClient(){
                public void onProgressChanged(WebView view, int progress) {
                        pro1.setProgress(progress);
                        
                }

        }); 
        
        // Replaces the client set above. With a WebViewClient installed, links open inside this
        // WebView instead of an outside browser, and onReceivedError shows a toast when a load
        // fails, for example with no connection.
        webview1.setWebViewClient(new WebViewClient(){
        	
        	@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                   Toast.makeText(getApplicationContext(), "인터넷이 연결되어 있지않거나, 오류가발생하였습니다", Toast.LENGTH_LONG).show();
                           }

        }); 
       
        webview1.loadUrl("http://gcmunwon.ms.kr/?_page=39");

        Button refreshButton = (Button) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                        // Reloads the current page, which after tapped links may no longer be the
                        // start page.
                        webview1.reload();

                }

        });
        
        }

}
