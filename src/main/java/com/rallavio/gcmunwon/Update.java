/*
 * Asks whether to update after Start's check. Each button starts the next screen and then finishes
 * this one, so Back from that screen never returns to this prompt.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opened by Start when the update server names another version: yes opens the app's store page,
 * no opens the menu, and either finishes this screen.
 */
public class Update extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);

        Button yesButton = (Button) findViewById(R.id.updateyes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market scheme names the app by package name, and getPackageName() makes the
                // link follow this app's own id, which the tests expect to be
                // com.rallavio.gcmunwon.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(myIntent);
                finish();
            }
        });

        Button noButton = (Button) findViewById(R.id.updateno);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts the menu by class, the same screen Start opens when the versions agree.
                Intent myIntent = new Intent(getApplicationContext(), MWMenu.class);
                startActivity(myIntent);
                finish();
            }
        });
    }
}
