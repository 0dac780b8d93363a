/*
 * Tests MWMenu's buttons and cache item, the three web screens, and the fixed screens, all without
 * network. texts() flattens a window's view tree into one line per TextView so that layout text
 * can be searched. Every click check reads Robolectric's started-activity queue right away, and
 * every toast check reads ShadowToast.
 */
package com.rallavio.gcmunwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Walks the tree depth first and returns one line per TextView. Buttons are TextViews, so
     * their labels count too. A view that is neither type adds nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static String screenText(Class<? extends Activity> screen) {
        // The decor view holds the whole window, so the text from both the title and the layout is
        // included.
        return texts(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MWMenu menu = Robolectric.buildActivity(MWMenu.class).setup().get();
        int[] buttons = { R.id.infobtn, R.id.webconnectbtn, R.id.chatbtn, R.id.callbtn, R.id.eatbtn,
                R.id.schedulebtn, R.id.appinfobtn, R.id.teacherinfobtn };
        Class<?>[] screens = { Info.class, Webconnect.class, Chat.class, Call.class, Eat.class,
                Schedule.class, Appinfo.class, Teacherinfo.class };
        // getNextStartedActivity removes the intent it returns, so each click is checked at once
        // to keep the queue in step with the screens array.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // At least one of the clicks shows this wait toast; the test does not pin which one.
        assertTrue(ShadowToast.showedToast("잠시기다려주세요"));
    }

    @Test
    public void cacheItemDeletesFilesAndKeepsFolders() throws IOException {
        MWMenu menu = Robolectric.buildActivity(MWMenu.class).setup().get();
        // A nested folder with its own file checks that deletion reaches into subfolders while
        // leaving the folders themselves in place.
        File folder = new File(menu.getCacheDir(), "pages");
        folder.mkdirs();
        File top = new File(menu.getCacheDir(), "a.tmp");
        File inner = new File(folder, "b.tmp");
        top.createNewFile();
        inner.createNewFile();
        Menu options = new RoboMenu(menu);
        menu.onCreateOptionsMenu(options);
        // The options menu must hold exactly one item, the cache item.
        assertEquals(1, options.size());
        assertEquals("캐시제거", options.getItem(0).getTitle());
        menu.onOptionsItemSelected(options.getItem(0));
        assertFalse(top.exists());
        assertFalse(inner.exists());
        assertTrue(folder.isDirectory());
        assertTrue(ShadowToast.showedToast("캐시 제거가 완료되었습니다"));
    }

    static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web1));
    }

    @Test
    public void webScreensLoadTheirPagesAndRefresh() {
        Class<?>[] screens = { Webconnect.class, Schedule.class, Teacherinfo.class };
        // Compared character for character with what each screen loads, so the missing www in
        // Schedule's URL must stay as it is.
        String[] urls = { "http://www.gcmunwon.ms.kr", "http://gcmunwon.ms.kr/?_page=39", "http://www.gcmunwon.ms.kr/?_page=13" };
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(urls[i], web(screen).getLastLoadedUrl());
            screen.findViewById(R.id.refresh).performClick();
            // The screen is fresh, so one press counts exactly one reload.
            assertEquals(1, web(screen).getReloadInvocations());
            // -2 is WebViewClient.ERROR_HOST_LOOKUP. The view passed is null, so the screen's
            // client must show the toast without using its view argument.
            web(screen).getWebViewClient().onReceivedError(null, -2, "host lookup", urls[i]);
            assertEquals("인터넷이 연결되어 있지않거나, 오류가발생하였습니다", ShadowToast.getTextOfLatestToast());
        }
    }

    static void pressBack(Activity screen) {
        // Sends a full press, down and then up, as the framework delivers it, so the screen reacts
        // whichever of the two events its Back handling uses.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webconnectGoesForwardAndBack() {
        Webconnect screen = Robolectric.buildActivity(Webconnect.class).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.web1);
        web(screen).pushEntryToHistory("http://www.gcmunwon.ms.kr");
        web(screen).pushEntryToHistory("http://www.gcmunwon.ms.kr/?_page=2");
        // History is [home, page 2], and page 2 is current. Back moves within the WebView to home
        // instead of finishing.
        pressBack(screen);
        assertEquals("http://www.gcmunwon.ms.kr", view.getOriginalUrl());
        assertFalse(screen.isFinishing());
        // for1 goes forward to page 2 again.
        screen.findViewById(R.id.for1).performClick();
        assertEquals("http://www.gcmunwon.ms.kr/?_page=2", view.getOriginalUrl());
        pressBack(screen);
        pressBack(screen);
        // Trace: the first Back went to home (goBack 1). After forward, this Back goes to home
        // again (goBack 2). With no history left, the last Back finishes the screen, so the count
        // is 2.
        assertEquals(2, web(screen).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoShowsSchoolFacts() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        String facts = ((TextView) info.findViewById(R.id.textView1)).getText().toString();
        for (String fact : new String[] { "과천문원중학교", "1989", "자율·의지·책임", "경기도 과천시 코오롱로 57",
                "느티나무", "진달래", "www.gcmunwon.ms.kr" }) {
            assertTrue(fact, facts.contains(fact));
        }
    }

    @Test
    public void chatSaysComingSoon() {
        assertTrue(screenText(Chat.class).contains("준비중"));
    }

    @Test
    public void callButtonDialsItsNumber() {
        Call call = Robolectric.buildActivity(Call.class).setup().get();
        // call3 is the third button, so it carries NUMBERS[2].
        TextView button = (TextView) call.findViewById(R.id.call3);
        button.performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + button.getText(), dial.getDataString());
        assertEquals(Call.NUMBERS[2], button.getText().toString());
    }

    @Test
    public void appinfoShowsNameAndVersion() {
        // The name and version must be adjacent TextViews in this order, since texts() puts each
        // on its own line.
        assertTrue(screenText(Appinfo.class).contains("과천문원중학교\n1.0\n"));
    }
}
