/*
 * Fills the birth-year spinner from a server-supplied date and reselects the stored year position
 * in birthdayIndexes[0]; ServerTimeFetcher posts it to activity.handler once the date is known.
 */
package com.fendelix.obsaza.navigation;

import android.widget.ArrayAdapter;

import java.util.Date;

import org.FendeLix.R;

class BirthYearListUpdater implements Runnable {
    final ServerTimeFetcher fetcher;
    private final Date serverDate;

    BirthYearListUpdater(ServerTimeFetcher fetcher, Date date) {
        this.fetcher = fetcher;
        serverDate = date;
    }

    @Override
    public void run() {
        // Years from 1950 up to the current year
        String[] years = new String[serverDate.getYear() + 1900 - 1950 + 1];
        // Date.getYear counts from 1900, so getYear 51 gives length 51 + 1900 - 1950 + 1 = 2 and
        // the entries "1950" and "1951".
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(i + 1950);
        }
        fetcher.activity.yearAdapter = new ArrayAdapter<>(fetcher.activity, R.layout.persona_spinner_item, years);
        fetcher.activity.yearSpinner.setAdapter(fetcher.activity.yearAdapter);
        fetcher.activity.yearSpinner.setSelection(fetcher.activity.birthdayIndexes[0], true);
    }
}
