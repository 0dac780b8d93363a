/*
 * Decides at launch whether to open the menu screen or the update screen. onCreate first checks
 * for a mobile, Wi-Fi or WiMAX connection; with none it shows a toast and goes straight to MWMenu.
 * Otherwise UpdateCheckDialog shows a spinner and, on a worker thread, fetches two text pages with
 * AskVersion, fills the "q" placeholder in the second with the app's own version string and
 * compares the two. The outcome goes into yesornot, which UpdateYesNo reads to start Update or
 * MWMenu and finish this activity.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Start extends Activity {

    String content = null;
    /**
     * Starts at 2, a value UpdateYesNo ignores; the worker thread sets 0 for the menu or 1 for the
     * update screen just before calling it.
     */
    int yesornot = 2;
    int progress = 0; 
	/**
	 * Written from the worker thread: the fetched version text, and below it the expected text
	 * built from the second page.
	 */
	String versionname;
    String compversionname;
    String result;
    EditText txtMsg;
    String msg;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start);

           // 0 means no mobile, Wi-Fi or WiMAX network is connected or connecting; the update
           // check is then skipped and the menu opens directly.
           int answer = InternetConnectionCheck();

        if( answer == 0)
        {
	        Toast.makeText(getApplicationContext(), "인터넷 연결을 확인하세요", 1000).show();

        	Intent myIntent = new Intent(getApplicationContext(), MWMenu.class);
	    	startActivity(myIntent) ;

	        // Finishing removes this screen from the back stack, so Back from the menu does not
	        // return here.
	        finish(); 
        }
        else
        {	
        	  // Only reached with a network; the result arrives later and this activity stays open
        	  // behind the dialog until UpdateYesNo finishes it.
        	  UpdateCheckDialog();

        }
        
      }
      /**
       * Returns 1 if any of the three network types is connected or connecting, else 0;
       * getNetworkInfo gives null for a type the device lacks, hence the null check before each
       * query.
       */
      public int InternetConnectionCheck(){

          ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
          NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
          NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
          if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()) || (wimax != null && wimax.isConnectedOrConnecting())){

              return 1;
          }else{
              
              return 0;
          }
      }
      public void UpdateYesNo(){

    	  // Any other value, such as the initial 2, starts nothing and leaves this activity open.
    	  if(yesornot == 1){
       		Intent myIntent = new Intent(getApplicationContext(), Update.class);
	    	startActivity(myIntent) ;

	        finish(); 
        }else if(yesornot == 0){

       		Intent myIntent = new Intent(getApplicationContext(), MWMenu.class);
	    	startActivity(myIntent) ;

	        finish();
        }
    	  
      }
      /**
       * Returns the body of u with each line followed by the suffix "/n"; a non-200 status, a null
       * u or any exception yields an empty string because the catch swallows everything. The value
       * is also stored in result, which each call overwrites.
       */
      public String AskVersion(URL u){
          StringBuilder sb = new StringBuilder();
          sb.append("");
          HttpURLConnection conn = null;
          try{
              conn =(HttpURLConnection)u.openConnection();
              if(conn != null){
                  // Connecting and each read are limited to 3 seconds.
                  conn.setConnectTimeout(3000);
                  conn.setReadTimeout(3000);
                  conn.setUseCaches(false);
                  if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                      BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                      for(;;){
                          String line = br.readLine();
                          if(line == null) break;
                          sb.append(line + "/n");
                      }
                      br.close();    
                  }
              }
          }
          catch(Exception ex){
          }
          finally{
              // Also when a read fails; this releases the stream that br reads.
              if(conn != null) conn.disconnect();
          }
          result = sb.toString();
          return result;
      }
    
      public void  UpdateCheckDialog(){ 
    	    // Indeterminate spinner shown on the UI thread; the fetches run on a separate thread
    	    // because Android rejects network calls on the main thread.
    	    final ProgressDialog dialog = ProgressDialog.show(this, "과천문원중학교", " 업데이트 확인중...", true);
    	         new Thread() {
    	             public void run() {
    	                 URL u = null;
    	                 URL u1 = null;
    	                 try {
    	                	  u = new URL("http://sda.comyr.com/gcmunwon/update.html");
    	                	  u1 = new URL("http://sda.comyr.com/gcmunwon/comp.html");
    	                 } catch (MalformedURLException e) {
    	                     e.printStackTrace();
    	                 }

    	                 versionname  =  AskVersion(u);
    	                 compversionname = AskVersion(u1);
    	        		 String systemversion = getString(R.string.systemversion);
    	        		 // Every "q" in the second page becomes the systemversion string, so that
    	        		 // page is a template. Example: page "q" with systemversion "1.4" gives
    	        		 // "1.4/n", which equals a first page of "1.4" and leads to the menu; a
    	        		 // first page of "1.5" differs and leads to Update.
    	        		 compversionname=compversionname.replace("q", systemversion);
    	                 // The fetched text serves as both log tag and message.
    	                 Log.d(compversionname, compversionname);  
    	                 Log.d(versionname, versionname);
    	                 // Equal means no update is needed and the menu opens. A fetch that
    	                 // fails gives an empty string, and then the menu opens too.
    	                 if(versionname.equals(compversionname) || versionname.length() == 0 || compversionname.length() == 0){
    	                    	yesornot = 0;
    	                   	 dialog.dismiss();
        	                 UpdateYesNo();
    	                 }else{
    	                     // Any difference, including extra lines or spacing, counts as an
    	                     // available update.
    	                     yesornot = 1;
    	 	        		
    	                     dialog.dismiss();
    	            		 
    	                     UpdateYesNo(); 
    	                 } 
    	             }
    	         }.start();
    	         }

}
