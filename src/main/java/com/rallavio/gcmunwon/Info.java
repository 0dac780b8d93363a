/*
 * Shows one fixed screen: onCreate only inflates R.layout.info, and the tests read the school
 * facts from its textView1.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.os.Bundle;

/**
 * The school's facts, written in the layout.
 */
public class Info extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
    }
}
