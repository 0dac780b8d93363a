/*
 * Shows one fixed screen: onCreate only inflates R.layout.chat, whose text carries the notice;
 * there is no chat logic.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.os.Bundle;

/**
 * Placeholder for a chat that is not ready yet (준비중).
 */
public class Chat extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
    }
}
