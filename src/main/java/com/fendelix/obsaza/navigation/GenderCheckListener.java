/*
 * Records the checked gender radio button in activity.sex, which SaveProfileClickListener requires
 * to be non-empty before it submits.
 */
package com.fendelix.obsaza.navigation;

import android.util.Log;
import android.widget.RadioGroup;

import org.FendeLix.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PersonalMessageActivity activity;

    GenderCheckListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int resId) {
        switch (resId) {
            case R.id.persona_bind_male:
                activity.sex = "男";
                Log.e("男", activity.sex);
                break;
            case R.id.persona_bind_female:
                activity.sex = "女";
                Log.e("女", activity.sex);
                break;
            // Any other id leaves sex as it was.
            default:
                break;
        }
    }
}
