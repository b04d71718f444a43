/*
 * Keeps the birthday day spinner in line with the chosen year and month on
 * PersonalMessageActivity. One listener serves the year, month and day spinners and tells them
 * apart by view id. A year or month change rebuilds the day list through buildNumberList and
 * resets the day adapter. A day change records its position in birthdayIndexes[2], so a later
 * rebuild can restore it.
 */
package com.fendelix.obsaza.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.FendeLix.R;

class BirthDateSelectListener implements AdapterView.OnItemSelectedListener {

    final PersonalMessageActivity activity;

    BirthDateSelectListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            // A year change rebuilds the days only while February ("02") is selected, since only
            // February's length depends on the year here; other months keep their current day
            // list.
            case R.id.persona_birth_year:
                int year = Integer.parseInt((String) activity.yearSpinner.getSelectedItem());
                String[] days;
                if (activity.monthSpinner.getSelectedItem().equals("02")) {
                    // February gets one extra day in years divisible by 4
                    if ((year % 4) == 0) {
                        days = activity.buildNumberList(activity.daysInMonth[1] + 1);
                    } else {
                        days = activity.buildNumberList(activity.daysInMonth[1]);
                    }
                    activity.dayAdapter = new ArrayAdapter<String>(activity, R.layout.persona_spinner_item, days);
                    activity.daySpinner.setAdapter(activity.dayAdapter);
                    if (activity.birthdayIndexes[2] < days.length) {
                        activity.daySpinner.setSelection(activity.birthdayIndexes[2], true);
                    } else {
                        activity.daySpinner.setSelection(0, true);
                    }
                }
                break;
            // Here position is the chosen month's index, so it indexes daysInMonth directly, and
            // position 1 is February, which gets the extra day.
            case R.id.persona_birth_april:

                year = Integer.parseInt((String) activity.yearSpinner.getSelectedItem());
                if (year % 4 == 0 && position == 1) {
                    days = activity.buildNumberList(activity.daysInMonth[position] + 1);
                } else {
                    days = activity.buildNumberList(activity.daysInMonth[position]);
                }
                activity.dayAdapter = new ArrayAdapter<String>(activity, R.layout.persona_spinner_item, days);
                activity.daySpinner.setAdapter(activity.dayAdapter);
                // Keeps the remembered day if the new list still has it, else falls back to the
                // first day; e.g. a stored index 30 with a 30-entry list fails 30 < 30 and resets
                // to 0.
                if (activity.birthdayIndexes[2] < days.length) {
                    activity.daySpinner.setSelection(activity.birthdayIndexes[2], true);
                } else {
                    activity.daySpinner.setSelection(0, true);
                }

                break;
            case R.id.persona_birth_day:
                activity.birthdayIndexes[2] = activity.daySpinner.getSelectedItemPosition();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
