/*
 * Main menu: each of eight image buttons starts one other screen with a plain intent, and the
 * options menu adds one item that empties the app's cache directory. The launched screens open
 * above this one, and Eat brings this screen back when Back is pressed there.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class MWMenu extends Activity {
	
	/** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        ImageButton infoButton = (ImageButton) findViewById(R.id.infobtn);
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                     // Info, Webconnect, Chat, Call, Schedule, Appinfo and Teacherinfo open the
                     // same way, each as a new screen above the menu.
                     Intent myIntent = new Intent(getApplicationContext(), Info.class);
                     startActivity(myIntent);
            }
        });

        ImageButton webconnectButton = (ImageButton) findViewById(R.id.webconnectbtn);
        webconnectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                Intent myIntent = new Intent(getApplicationContext(), Webconnect.class);
                startActivity(myIntent);
            }
        });

        ImageButton chatButton = (ImageButton) findViewById(R.id.chatbtn);
        chatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                Intent myIntent = new Intent(getApplicationContext(), Chat.class);
                startActivity(myIntent);
            }
        });

        ImageButton callButton = (ImageButton) findViewById(R.id.callbtn);
        callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                 Intent myIntent = new Intent(getApplicationContext(), Call.class);
                 startActivity(myIntent); 
            }
        });

        ImageButton eatButton = (ImageButton) findViewById(R.id.eatbtn);
        eatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                 // Only the meal screen shows a wait message first; the toast stays up while Eat
                 // starts and begins its downloads.
                 Toast.makeText(getApplicationContext() , "잠시기다려주세요", 1000).show();
                 Intent myIntent = new Intent(getApplicationContext(), Eat.class);
                 startActivity(myIntent); 
            }
        });

        ImageButton scheduleButton = (ImageButton) findViewById(R.id.schedulebtn);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                 Intent myIntent = new Intent(getApplicationContext(), Schedule.class);
                 startActivity(myIntent);
            }
        });

        ImageButton appInfoButton = (ImageButton) findViewById(R.id.appinfobtn);
        appInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                 Intent myIntent = new Intent(getApplicationContext(), Appinfo.class);
                 startActivity(myIntent);
            }
        });

        ImageButton teacherInfoButton = (ImageButton) findViewById(R.id.teacherinfobtn);
        teacherInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
                 Intent myIntent = new Intent(getApplicationContext(), Teacherinfo.class);
                 startActivity(myIntent);
            }
        });
    }
    
    
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        // Item id 0 is the one onOptionsItemSelected matches; returning true lets the menu be
        // shown.
        menu.add(Menu.NONE, 0, 0, "캐시제거").setIcon(android.R.drawable.ic_menu_delete);

        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        switch ( item.getItemId() ) {

            case 0 :
            	// null makes clearApplicationCache start at getCacheDir(). The deletion runs on
            	// the screen's thread, so both toasts appear only after it ends.
            	clearApplicationCache(null);
            	Toast.makeText(getApplicationContext() , "캐시 제거가 완료되었습니다", 1000).show();
            	Toast.makeText(getApplicationContext() , "자주 삭제해주세요", 1000).show();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Deletes every plain file under dir, recursing depth-first into subdirectories; the
     * directories themselves are kept. A failed delete is ignored. If listFiles gives null, the
     * resulting NullPointerException is caught and that level simply ends, while the levels above
     * continue.
     */
    private void clearApplicationCache(java.io.File dir){
        if(dir==null)
            dir = getCacheDir();
        if(dir==null)
            return;
        java.io.File[] children = dir.listFiles();
        try{
            for(int i=0;i<children.length;i++)
                if(children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        }
        catch(Exception e){}
    }
}
