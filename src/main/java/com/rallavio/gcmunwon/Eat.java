/*
 * Shows the school's meal text for one date, starting from the device's current date, fetched from
 * the school site. Only when a mobile, Wi-Fi or WiMAX network is connected or connecting does
 * onCreate queue the first fetch and wire the buttons. Three of them move the date kept in year,
 * month and day, rebuild surl and queue a fetch on loader. The fourth opens an SMS composer
 * holding result. Each fetch asks check whether the date's page differs from a reference page,
 * then posts the meal text or a no-meal message, along with the SMS button's clickability, back to
 * the screen's thread.
 */
package com.rallavio.gcmunwon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Eat extends Activity {
    /**
     * Read once in onCreate, so the today button returns to the date the screen was created on,
     * not the date at click time.
     */
    Calendar calendar;
    String content = null;
    /**
     * The date shown and fetched, with month 1-based (Calendar.MONTH plus one); only the buttons'
     * handlers change these fields.
     */
    int year,month,day,dow;
    String result = null;
    /**
     * Fixed page, fetched once at start before the date's page.
     */
    URL yourUrl = null;
    /**
     * Page for the shown date, rebuilt after every date change. Queued tasks read this field when
     * they run, so a task queued before a later change fetches the later date.
     */
    URL surl = null;
    /**
     * A single thread, so downloads run one at a time in the order they are queued.
     */
    final ExecutorService loader = Executors.newSingleThreadExecutor();
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView ( R.layout.eat);
        
        try { yourUrl = new URL("http://www.gcmunwon.ms.kr/?_page=132&year=2012&month=3&_action=view&_view=view"); } catch(MalformedURLException e) {e.printStackTrace();}
        TextView tv = (TextView) findViewById(R.id.foods);
        TextView time = (TextView) findViewById(R.id.time);
        Button notice = (Button) findViewById (R.id.eatnotice);
        Button tod = (Button) findViewById (R.id.today);
        Button yes = (Button) findViewById (R.id.yesterday);
        Button tom = (Button) findViewById (R.id.tomorrow);
        
        calendar = Calendar.getInstance() ;
        year = calendar.get( Calendar.YEAR );
        month = calendar.get( Calendar.MONTH ) + 1;
        day = calendar.get( Calendar.DAY_OF_MONTH );
        dow = calendar.get( Calendar.DAY_OF_WEEK );
        time.setText(new StringBuilder().append(year).append(".").append(month).append(".").append(day).toString());

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo (ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimax = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        // Any one network type being connected or connecting is enough; with none, only the else
        // branch's message is shown and no button gets a listener.
        if ((mobile != null && mobile.isConnectedOrConnecting() == true) ||  (wifi != null && wifi.isConnectedOrConnecting() == true) || (wimax != null && wimax.isConnectedOrConnecting() == true)) {
            // Query values are not zero-padded, so March 5 gives month=3&day=5.
            try { surl = new URL("http://www.gcmunwon.ms.kr/?_page=132&_action=view&_view=view&year=" + year + "&month=" + month + "&day=" + day);
            } catch(MalformedURLException e) {e.printStackTrace();}
            // Each getHtmltoText call is a separate download, made in order on loader, off the
            // screen's thread; the screen is then set on its own thread. result ends up holding the
            // last page fetched, which here is the day's page or, when check fails, the reference page.
            loader.execute(new Runnable() { public void run() {
            final String first = getHtmltoText (yourUrl);
            // A date with a meal costs three downloads: surl for check's argument, the reference
            // page inside check, and surl again for meal.
            final boolean hasMeal = check( getHtmltoText(surl) );
            final String meal = hasMeal ? getHtmltoText(surl) : null;
            // Views may only be changed on the screen's thread, hence runOnUiThread; hasMeal and
            // meal are final locals so the inner Runnable can read them.
            runOnUiThread(new Runnable() { public void run() {
            tv.setText(first);
            if ( hasMeal == false) {
                tv.setText("식단이 없습니다");
                notice.setClickable (false);
            } else {
                tv.setText(meal);
                notice.setClickable (true);
            }
            }});
            }});
            // Clickable before the first download finishes; the queued task then sets it from
            // hasMeal.
            notice.setClickable (true);
            notice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
            Uri uri = Uri.parse ("sms:");
            intent.setData (uri);
            // sms_body is read when the button is tapped, so for a day without a meal it carries
            // the reference page's text.
            intent.putExtra("sms_body", result);
            Toast.makeText(getApplicationContext(), "첫번째 음식이름 앞에 빈칸이 하나있습니다", 1000).show();
            Toast.makeText(getApplicationContext(), "메시지용량이 초과한경우 지우세요", 1000).show();
            Toast.makeText(getApplicationContext(), "추후 해결하여 업데이트하겠습니다", 1000).show();
            startActivity(intent);
            }
            });

            tom.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
            // Worked cases: 2012.2.29 gives day 30 in a leap year, so 3.1; 2013.2.28 gives day 29,
            // not leap, so 3.1; 12.31 gives day 32 and month 13, then next year's 1.1.
            day++;
            // Month lengths are tested only for days 29 to 32, and each branch rolls over only on
            // its month's first impossible day, so April 30 stays while April 31 becomes May 1.
            if ((day == 32) || (day == 31) || (day == 30) ||(day == 29) ) {
                if (    (month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12)  ) {
                    if (day == 32) { month++; day = 1; }
                } else if ((month == 4) || (month == 6) || (month == 9) || (month == 11)) {
                    if (day == 31) {month++; day = 1; }
                } else if ((year%4==0 && year%100!=0) || year%400==0){
                    if (day == 30) {month++; day = 1; }
                } else {
                    if (day == 29) {month++; day = 1;}
                }
            // past December 31st: roll over into the next year
            if (month == 13) { year++; month = 1; day = 1;}
            }
            time.setText(new StringBuilder().append(year).append(".").append(month).append(".").append(day).toString());
            try { surl = new URL("http://www.gcmunwon.ms.kr/?_page=132&_action=view&_view=view&year=" + year + "&month=" + month + "&day=" + day);
            } catch(MalformedURLException e) {e.printStackTrace();}

        loader.execute(new Runnable() { public void run() {
        final boolean hasMeal = check( getHtmltoText(surl) );
        final String meal = hasMeal ? getHtmltoText(surl) : null;
        runOnUiThread(new Runnable() { public void run() {
        if ( hasMeal == false) {
            tv.setText("식단이 없습니다");
            notice.setClickable (false);
        } else {
            tv.setText(meal);
            notice.setClickable (true);
        }
        }});
        }});
        }
        });


        tod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            year = calendar.get( Calendar.YEAR );
            month = calendar.get( Calendar.MONTH ) + 1;
            day = calendar.get( Calendar.DAY_OF_MONTH );
            dow = calendar.get( Calendar.DAY_OF_WEEK );
            time.setText(new StringBuilder().append(year).append(".").append(month).append(".").append(day).toString());
            
        try { surl = new URL("http://www.gcmunwon.ms.kr/?_page=132&_action=view&_view=view&year=" + year + "&month=" + month + "&day=" + day);
            } catch(MalformedURLException e) {e.printStackTrace();}

        loader.execute(new Runnable() { public void run() {
        final boolean hasMeal = check( getHtmltoText(surl) );
        final String meal = hasMeal ? getHtmltoText(surl) : null;
        runOnUiThread(new Runnable() { public void run() {
        if ( hasMeal == false) {
            tv.setText("식단이 없습니다");
            notice.setClickable (false);
        } else {
            tv.setText(meal);
            notice.setClickable (true);
        }
        }});
        }});
            }
        });

        yes.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
            // Worked cases: 2012.3.1 gives day 0 and month 2, leap, so 2012.2.29; 2013.1.1 gives
            // month 0, which becomes 2012.12.31.
            day--;
            if (day == 0) {
                month--;
                // Month 12 is not listed, because stepping back can only reach it through the
                // month 0 case below.
                if ( (month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10)) {
                    day = 31;
                } else if ((month == 4) || (month == 6) || (month == 9) || (month == 11) ) {
                    day = 30;
                }
                else if (month == 2) {
                    if ((year%4==0 && year%100!=0) || year%400==0) {
                        day = 29;
                    } else { day = 28; }
                } else if (month == 0) {
                    if(day == 0) {
                        year--; month = 12; day = 31; }
                    }
                }
                time.setText(new StringBuilder().append(year).append(".").append(month).append(".").append(day).toString());

        try { surl = new URL("http://www.gcmunwon.ms.kr/?_page=132&_action=view&_view=view&year=" + year + "&month=" + month + "&day=" + day);
           } catch(MalformedURLException e) {e.printStackTrace();}

           loader.execute(new Runnable() { public void run() {
           final boolean hasMeal = check( getHtmltoText(surl) );
           final String meal = hasMeal ? getHtmltoText(surl) : null;
           runOnUiThread(new Runnable() { public void run() {
           if ( hasMeal == false) {
               tv.setText("식단이 없습니다");
               notice.setClickable (false);
           } else {
               tv.setText(meal);
               notice.setClickable (true);
           }
           }});
           }});
            }
        });
        } else {
            Toast.makeText(getApplicationContext() , "인터넷 연결이 되어있지 않습니다", 1000).show();
            tv.setText("인터넷 연결 문제");
        }

    }

    /**
     * Returns false when stv equals the text of the page for year 1000, March 13, which the
     * callers then treat as having no meal. Any other text counts as a meal, including an empty
     * one when only the day's download failed. Each call downloads the reference page again and
     * overwrites result with it.
     */
    public boolean check(String stv) {
        URL turl = null;
        try {turl =new URL("http://www.gcmunwon.ms.kr/?_page=132&_action=view&_view=view&year=1000&month=03&day=13");
        } catch(MalformedURLException e) {e.printStackTrace();}

        String test = getHtmltoText(turl);

        if (stv.equals(test) == true) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Downloads url as EUC-KR text and keeps only what lies between the last "<dd>" and the last
     * "</dd>", with tags stripped and "<br />" turned into newlines. It also stores that text in
     * result. Without "<dd>" before a later "</dd>", as when the download fails, the text is empty.
     */
    public String getHtmltoText(URL url) {
        StringBuilder text    = new StringBuilder();
        text.append("");
        
        HttpURLConnection    conn    = null;
        
        try {
            conn    = (HttpURLConnection)url.openConnection();
            
            // Connecting and reading each wait at most 3000 ms, and any status but 200 leaves text
            // empty.
            if( conn != null ) {
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setUseCaches(false);
                if( conn.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                    // Pages are decoded as EUC-KR before the tag search below.
                    BufferedReader br = new BufferedReader( new InputStreamReader( conn.getInputStream(), "euc-kr" ) );
                    
                    for(;;) {
                        String line = br.readLine();
                        if ( line == null ) break;
                        // Lines are joined by the two characters "/n", not a newline, and these
                        // are removed below, so the page's own line breaks vanish and only "<br
                        // />" yields newlines.
                        text.append(line + "/n");
                    }
                    
                    br.close();
                }
            }
            
        } catch ( Exception ex ) {
        } finally {
            // Also when a read fails; this releases the stream that br reads.
            if ( conn != null ) conn.disconnect();
        }
        
        // An exception, such as a timeout mid-read, is dropped, and whatever text was read by then
        // is still parsed.
        result = text.toString();
        int placeend = result.lastIndexOf("</dd>");
        int placelaunch = result.lastIndexOf("<dd>");
        // A failed download or a page without "<dd>" before "</dd>" gives an empty text.
        if ( placelaunch < 0 || placeend < placelaunch ) { placelaunch = 0; placeend = 0; }
        // Example: "...<dd>rice<br />soup</dd></dl>" keeps "<dd>rice<br />soup", which the
        // replacements turn into rice, a newline, soup.
        result = result.substring(placelaunch, placeend);
        // Only the listed tags are removed; any other markup inside the block stays in the text.
        result = result.replace("/n", "");
        result = result.replace("<dd>", "");
        result = result.replace("<br />", "\n");
        result = result.replace("</dd>", "");
        result = result.replace("</dl>", "");
        result = result.replace("</div>", "");
        return result;
    }    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets loader's thread end once the downloads already asked for are done.
        loader.shutdown();
    }

    @Override
    public void onBackPressed(){
       
     // Back returns to the menu explicitly and finishes this screen, so it does not stay on the
     // back stack; the menu below it is brought back, not stacked again.
     Intent myIntent = new Intent(getApplicationContext(), MWMenu.class);
     myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
     startActivity(myIntent); 
     this.finish();
    }  
}
