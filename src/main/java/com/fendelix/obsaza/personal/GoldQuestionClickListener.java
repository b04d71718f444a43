/*
 * One click handler shared by two views: the question icon opens the help popup anchored to the
 * bottom of the parent layout, and the popup's dismiss button closes it; other view ids are
 * ignored.
 */
package com.fendelix.obsaza.personal;

import android.view.Gravity;
import android.view.View;

import org.FendeLix.R;

class GoldQuestionClickListener implements View.OnClickListener {
    final GoldReceiveAct activity;

    GoldQuestionClickListener(GoldReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gold_receive_question:
                activity.questionPopup.showAtLocation(activity.parentLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.gold_question_nothing:
                activity.questionPopup.dismiss();
                break;
        }
    }
}
