/*
 * Gets the current date from an HTTP response's Date header and hands it to BirthYearListUpdater
 * through activity.handler, which builds the birth-year list. The network I/O happens in run, so
 * this must run off the main thread, while the view work is left to the handler.
 */
package com.fendelix.obsaza.navigation;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

class ServerTimeFetcher implements Runnable {

    final PersonalMessageActivity activity;

    ServerTimeFetcher(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        URL url;
        URLConnection uc;

        try {
            // Current date is taken from the Date header of the HTTP response
            url = new URL("http://www.baidu.com");
            uc = url.openConnection();
            uc.connect();
            // URLConnection.getDate returns 0 when the header is missing, which Date turns into
            // the epoch.
            long ld = uc.getDate();
            Date date = new Date(ld);
            Log.i("multicast", date + ", " + date.getMonth() + "__" + date.compareTo(date) + "_" + date.getYear() + "年"
                    + date.getDay() + "月" + date.getDate() + "天" + date.getHours() + "时" + date.getMinutes() + "分"
                    + date.getSeconds() + "秒");
            activity.handler.post(new BirthYearListUpdater(this, date));

        } catch (MalformedURLException e) {
            // On either failure the stack trace is only printed, the updater is never posted and
            // the year spinner is not filled here.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
