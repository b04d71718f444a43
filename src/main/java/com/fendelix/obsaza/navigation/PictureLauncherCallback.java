/*
 * Launches whatever intent a ResultHandler caller supplies from PersonalMessageActivity for a
 * result, so the reply arrives in that activity's onActivityResult under requestFlag.
 */
package com.fendelix.obsaza.navigation;

import android.content.Intent;

import com.fendelix.obsaza.userpicture.ResultHandler;

class PictureLauncherCallback implements ResultHandler {
    final PersonalMessageActivity activity;

    PictureLauncherCallback(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Intent response, int requestFlag) {
        activity.startActivityForResult(response, requestFlag);
    }
}
