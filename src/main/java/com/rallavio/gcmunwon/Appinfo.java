/*
 * Shows one fixed screen: onCreate only inflates R.layout.appinfo and adds no behavior or state of
 * its own.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's icon, name and version, taken by the layout from app_name and systemversion.
 */
public class Appinfo extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);
    }
}
