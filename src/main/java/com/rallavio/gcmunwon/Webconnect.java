/*
 * Browses a website from its home page in a WebView with a progress bar, reload and forward
 * buttons, and Back-key navigation. onCreate requests the progress feature, inflates the layout,
 * feeds the bar from a WebChromeClient, sets a WebViewClient that toasts on load errors, then
 * loads the page. onKeyDown lets Back step through the WebView history before the activity closes.
 * The home page is also loaded into an off-screen WebView that is never shown.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Webconnect extends Activity {
	final Webconnect activity = this;

	public void onCreate(Bundle savedInstanceState) {
    	class MyWebViewClient extends WebViewClient
    	 {

    	     @Override
    	     public void onPageFinished(WebView view, String url)
    	     {
    	         if(url.endsWith(".mp4"))
    	         {
    	              Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
    	              Uri uri = Uri.parse(url);
    	              intent.setDataAndType(uri, "video/mp4");
    	              Webconnect.this.startActivity(intent);
    	         }
    	         super.onPageFinished(view, url);
    	     }
    	 }
    	
        super.onCreate(savedInstanceState);

		 // As with any window feature, this must precede setContentView or the call throws.
		 getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.web);

		final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setIndeterminate(false);


		webview1 = (WebView) findViewById(R.id.web1);
		    	webview1.getSettings().setJavaScriptEnabled(true);
		    	webview1.setWebViewClient(new WebViewClient());
		    	webview1.getSettings().setJavaScriptEnabled(true); //javascript활성화

		     
		    	
		    	webview1.setWebChromeClient(new WebChromeClient() { 
		            // progress runs from 0 to 100 and goes straight to the determinate bar.
		            public void onProgressChanged(WebView view, int progress) { 
		                //Make the bar 

		            	progressBar.setProgress(progress); 
		            } 
		    	}); 
		    	
		    	
		  
		     // The last client set wins, so this replaces the one above; pages still open inside
		     // the view, and failed loads show a long toast using the application context.
		     webview1.setWebViewClient(new WebViewClient() {
		     	  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		     		  Toast.makeText(getApplicationContext(), "인터넷이 연결되어 있지않거나, 오류가발생하였습니다",Toast.LENGTH_LONG).show();   
		     	  }
		      }); 
		    	webview1.loadUrl("http://www.gcmunwon.ms.kr");
		    	

		    	
		        Button reloadButton = (Button) findViewById(R.id.refresh);
		        reloadButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		              //reloads the current page
		            	webview1.reload();
		            }});

		        Button forwardButton = (Button) findViewById(R.id.for1);
		        forwardButton.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		              //goes forward in page history if possible
		            	webview1.goForward();
		            }});
		    	       	
		    	 //화면에 붙지 않는 별도의 웹뷰로 같은 페이지를 불러온다
		    	  WebView viewWeb = new WebView(this);
		    	  viewWeb.getSettings().setJavaScriptEnabled(true); //javascript활성화
		    	  
		    	  String newUA = viewWeb.getSettings().getUserAgentString(); //기존에 셋팅되어있는 userAgent를 가져온다.
		    	  viewWeb.getSettings().setUserAgentString(newUA); //가져온 userAgent를 그대로 설정한다.
		    	  
		    	  viewWeb.loadUrl("http://www.gcmunwon.ms.kr/");
		    	  
    }
	/**
	 * Assigned in onCreate and read by the button listeners and onKeyDown.
	 */
	WebView webview1;

		 //웹뷰에 뒤로 갈 페이지가 있으면 백버튼으로 뒤로 간다
		 public boolean onKeyDown(int keyCode,KeyEvent event) { 

			    // canGoBack is false on the first page, so Back then falls through to the default
			    // handling, which closes the activity.
			    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webview1.canGoBack())) { 
			        webview1.goBack(); 
			    // Returning true consumes the key so the activity stays open.
			    return true; 
		  } 
			    return super.onKeyDown(keyCode, event); 

	  } 
}
