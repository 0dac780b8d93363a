/*
 * Checks Eat against the meals served by StandInTest's server. giveMeals writes today's line plus
 * two fixed dates before each test. loaded() waits for the background download and lets the main
 * looper hand its text to the views. step() sets a date and presses a day button. The tests pin
 * the exact Korean texts shown for a missing meal, a failed or hung download, and no network.
 */
package com.rallavio.gcmunwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EatTest extends StandInTest {
    /**
     * Year, month and day without zero padding. This is the form that both meals.txt lines and the
     * time label use. Calendar.MONTH counts from 0, hence the + 1.
     */
    String today;

    @Before
    public void giveMeals() throws Exception {
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
        // Today's line gives the first screen a meal. 2012.3.1 and 2013.1.1 are the dates the
        // stepping test lands on, which checks that stepping also reloads the dishes.
        write("meals.txt", today + " 쌀밥, 미역국, 불고기\n2012.3.1 카레라이스, 우유\n2013.1.1 떡국\n");
    }

    static String text(Eat eat, int id) {
        return ((TextView) eat.findViewById(id)).getText().toString();
    }

    /** Waits for the downloads asked for so far, lets the screen take their text, and returns it. */
    static String loaded(Eat eat) throws Exception {
        // The empty task's get() returns once loader reaches it. It fails with a TimeoutException
        // after 20 s, so a hang fails the test instead of stalling it.
        eat.loader.submit(() -> { }).get(20, TimeUnit.SECONDS);
        // The download's result reaches the views through posted work. Robolectric's main looper
        // runs that work only when idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return text(eat, R.id.foods);
    }

    /** Sets the shown date, presses one of the day buttons, and returns the date then shown. */
    static String step(Eat eat, int year, int month, int day, int button) throws Exception {
        // Writes Eat's date fields directly so each step starts from a chosen date. The expected
        // strings show that month counts from 1 here.
        eat.year = year;
        eat.month = month;
        eat.day = day;
        eat.findViewById(button).performClick();
        loaded(eat);
        return text(eat, R.id.time);
    }

    @Test
    public void showsTodaysMeal() throws Exception {
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        // The date label is set during setup, before any download is waited for.
        assertEquals(today, text(eat, R.id.time));
        // The served page joins the dishes with line breaks, and the screen shows one per line.
        assertEquals("쌀밥\n미역국\n불고기", loaded(eat));
    }

    @Test
    public void noMealOrFailedDownloadSaysNoMealAndKeepsSmsOff() throws Exception {
        write("meals.txt", "2012.3.1 카레라이스, 우유\n");
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        assertEquals("식단이 없습니다", loaded(eat));
        // With no meal, the SMS button stays off, so no empty message can be sent.
        assertFalse(eat.findViewById(R.id.eatnotice).isClickable());

        // With meals.txt gone, the server's handler throws instead of answering. This covers the
        // failed-download path, which must show the same text.
        Files.delete(dir.resolve("meals.txt"));
        eat = Robolectric.buildActivity(Eat.class).setup().get();
        assertEquals("식단이 없습니다", loaded(eat));
    }

    @Test
    public void screenStaysFreeWhileTheSiteIsSlow() throws Exception {
        // Takes connections and answers none of them until it closes, 10 s on at the latest.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Points the proxy at the silent socket, so Eat's request connects and then hangs.
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        // The daemon timer cannot keep the JVM alive. Its 10 s close bounds the hang even if Eat
        // sets no read timeout.
        new Timer(true).schedule(new TimerTask() {
            public void run() {
                try { silent.close(); } catch (IOException e) { }
            }
        }, 10000);
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        // setup() returned before the timer fired, so onCreate did not wait on the main thread for
        // the download.
        assertFalse(silent.isClosed());
        // Closing ends the hang now, and loaded() then sees the failure.
        silent.close();
        assertEquals("식단이 없습니다", loaded(eat));
    }

    @Test
    public void stepsDaysAcrossMonthAndYearEnds() throws Exception {
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        // 2012 is a leap year, so 2.29 exists: tomorrow from 2.29 gives 3.1, yesterday from 3.1
        // gives 2.29, and tomorrow from 2.28 gives 2.29.
        assertEquals("2012.3.1", step(eat, 2012, 2, 29, R.id.tomorrow));
        assertEquals("카레라이스\n우유", text(eat, R.id.foods));
        assertEquals("2012.2.29", step(eat, 2012, 3, 1, R.id.yesterday));
        assertEquals("식단이 없습니다", text(eat, R.id.foods));
        assertEquals("2012.2.29", step(eat, 2012, 2, 28, R.id.tomorrow));
        // 2013 is not a leap year, so tomorrow from 2.28 skips to 3.1, and yesterday from 3.1
        // gives 2.28.
        assertEquals("2013.3.1", step(eat, 2013, 2, 28, R.id.tomorrow));
        assertEquals("2013.2.28", step(eat, 2013, 3, 1, R.id.yesterday));
        // April has 30 days, so 4.30 rolls to 5.1. From 7.30, the step stays in July because July
        // has 31 days.
        assertEquals("2012.5.1", step(eat, 2012, 4, 30, R.id.tomorrow));
        assertEquals("2012.4.30", step(eat, 2012, 5, 1, R.id.yesterday));
        assertEquals("2012.7.31", step(eat, 2012, 7, 30, R.id.tomorrow));
        // 12.31 rolls both month and year to 2013.1.1, and the dish check confirms the new date
        // was loaded.
        assertEquals("2013.1.1", step(eat, 2012, 12, 31, R.id.tomorrow));
        assertEquals("떡국", text(eat, R.id.foods));
        assertEquals("2012.12.31", step(eat, 2013, 1, 1, R.id.yesterday));
        // The today button ignores the fields set here and returns to the system date.
        assertEquals(today, step(eat, 2013, 1, 1, R.id.today));
        assertEquals("쌀밥\n미역국\n불고기", text(eat, R.id.foods));
    }

    @Test
    public void smsCarriesShownMeal() throws Exception {
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        loaded(eat);
        eat.findViewById(R.id.eatnotice).performClick();
        Intent sms = shadowOf(eat).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // An sms: address with no number leaves the recipient to the user. The body is exactly the
        // dishes text shown.
        assertEquals("sms:", sms.getDataString());
        assertEquals("쌀밥\n미역국\n불고기", sms.getStringExtra("sms_body"));
    }

    @Test
    public void offlineSaysSo() {
        goOffline();
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        // Checked without loaded(), so this text comes without waiting for any download.
        assertEquals("인터넷 연결 문제", text(eat, R.id.foods));
    }

    @Test
    public void backOpensMenu() {
        Eat eat = Robolectric.buildActivity(Eat.class).setup().get();
        eat.onBackPressed();
        assertEquals(MWMenu.class.getName(), shadowOf(eat).getNextStartedActivity().getComponent().getClassName());
        // Back both opens the menu and finishes Eat, so Eat does not stay under the menu.
        assertTrue(eat.isFinishing());
    }
}
