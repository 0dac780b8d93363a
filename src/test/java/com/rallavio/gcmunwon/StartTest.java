/*
 * Checks Start's update check and Update's two buttons against update.html from StandInTest's
 * server. startAndCheck() builds Start and polls until its check has started the next screen,
 * because the check runs off the main thread. The copied update.html names the same version as the
 * app, and newerVersionOpensUpdate rewrites it to another.
 */
package com.rallavio.gcmunwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTest {

    /** Starts the launcher and waits (bounded) for its update check to start the next screen. */
    Intent startAndCheck() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Polls at most 500 × 20 ms, that is 10 s. peekNextStartedActivity leaves the intent
        // queued so that it can be returned below.
        for (int i = 0; i < 500 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
        }
        // Runs the work posted to the main thread, such as the toast, the dialog dismissal and
        // finish, before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Start always finishes after the check, whichever screen comes next.
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void offlineToastsAndOpensMenu() throws InterruptedException {
        goOffline();
        Intent next = startAndCheck();
        assertEquals("인터넷 연결을 확인하세요", ShadowToast.getTextOfLatestToast());
        assertEquals(MWMenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sameVersionOpensMenuAndClosesDialog() throws InterruptedException {
        Intent next = startAndCheck();
        assertEquals(MWMenu.class.getName(), next.getComponent().getClassName());
        // The dialog shown during the check must be dismissed, not just left behind when Start
        // finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newerVersionOpensUpdate() throws Exception {
        // Any version other than the one in the copied file sends Start to Update instead of the
        // menu.
        write("update.html", "1.1\n");
        Intent next = startAndCheck();
        assertEquals(Update.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateButtonsOpenStoreOrMenu() {
        Update update = Robolectric.buildActivity(Update.class).setup().get();
        update.findViewById(R.id.updateyes).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id is the app's package name, as returned by getPackageName().
        assertEquals("market://details?id=com.rallavio.gcmunwon", store.getDataString());
        assertTrue(update.isFinishing());

        update = Robolectric.buildActivity(Update.class).setup().get();
        update.findViewById(R.id.updateno).performClick();
        assertEquals(MWMenu.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertTrue(update.isFinishing());
        // Confirms that the screen still holds its image after a button was pressed.
        assertNotNull(update.findViewById(R.id.imageView2));
    }
}
