/*
 * Limits the feedback box to 200 characters and keeps countView showing how many remain.
 * onTextChanged records the new text, and afterTextChanged updates the counter and trims any
 * excess.
 */
package com.fendelix.obsaza.menu;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selStart, selEnd;
    final MenuFeedbackAct activity;

    FeedbackTextWatcher(MenuFeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 记录改变后的字符串
        lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // 数字控制，当超出小于0时，通过删除lastText的内容进行忒腾挪
        int currnumber = 200 - s.length();
        // The counter can briefly read a negative value, such as -1 after a 201st character, until
        // the trimmed text is set again.
        activity.countView.setText("" + currnumber);

        selStart = activity.contentInput.getSelectionStart();
        selEnd = activity.contentInput.getSelectionEnd();
        // 此时把lastText的多余的数字删除
        if (lastText.length() > 200) {
            // Removes the character just before the cursor plus any selection. Typing a 201st
            // character at the end gives selStart = selEnd = 201, which deletes the range
            // 200..201.
            s.delete(selStart - 1, selEnd);
            activity.contentInput.setText(s);
            // setText runs this watcher again, which redraws the counter for the trimmed length;
            // the cursor is then put at the end.
            activity.contentInput.setSelection(s.length());
        }
    }
}
