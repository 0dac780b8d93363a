/*
 * Gives each test its own copy of the served files in a new temp folder and its own server on a
 * free port. A test can change the answers with write() before the screen asks. Both proxy
 * properties are set again in every @Before, so a test that repoints http.proxyPort affects only
 * itself.
 */
package com.rallavio.gcmunwon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.StandInServer;

/**
 * Runs the stand-in servers of stubs/ on a free port, from a copy of stubs/' files that a test may
 * overwrite, and sends the app's HTTP to it through the JVM's proxy settings.
 */
abstract class StandInTest {
    Path dir;
    StandInServer server;

    @Before
    public void startStandIn() throws IOException {
        // A new folder per test keeps one test's write() from reaching the next.
        dir = Files.createTempDirectory("stand-in");
        // The path "stubs" is resolved against the working directory, so the tests must run from
        // the project root.
        for (String name : new String[] { "update.html", "comp.html", "meals.txt" }) {
            Files.copy(Paths.get("stubs", name), dir.resolve(name));
        }
        // Port 0 lets the system pick a free port, which port() then reports.
        server = new StandInServer(dir, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopStandIn() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop();
    }

    /**
     * The files are written as UTF-8, and readAllLines on the server side also reads UTF-8 by
     * default.
     */
    void write(String name, String text) throws IOException {
        Files.write(dir.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Neither mobile nor Wi-Fi; Robolectric has no WiMAX either. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }
}
