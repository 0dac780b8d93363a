/*
 * Builds a dial screen by pairing NUMBERS and BUTTONS by index in onCreate, so each button's label
 * and the number it dials come from the same entry.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Four buttons, each labelled with one school line's number and opening the dialer with it.
 */
public class Call extends Activity {

    /** Placeholders: the project holds none of the school's real numbers. Put them here. */
    static final String[] NUMBERS = { "02-000-0001", "02-000-0002", "02-000-0003", "02-000-0004" };
    /**
     * Must list its ids in the same order as NUMBERS and be no longer than it, because the loop
     * runs over BUTTONS and indexes NUMBERS with the same i.
     */
    static final int[] BUTTONS = { R.id.call1, R.id.call2, R.id.call3, R.id.call4 };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call);

        for (int i = 0; i < BUTTONS.length; i++) {
            // Held in a final local so that each anonymous listener keeps its own number, not the
            // loop index.
            final String number = NUMBERS[i];
            Button callButton = (Button) findViewById(BUTTONS[i]);
            callButton.setText(number);
            callButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    startActivity(myIntent);
                }
            });
        }
    }
}
