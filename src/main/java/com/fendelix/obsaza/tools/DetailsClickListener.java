/*
 * Click handler that opens SoftwareDetailsActivity and passes the apk_id of its GameWebViewUtil's
 * gameData as the "apk_id" extra.
 */
package com.fendelix.obsaza.tools;

import android.content.Intent;
import android.view.View;

import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;

class DetailsClickListener implements View.OnClickListener {
    final GameWebViewUtil util;

    DetailsClickListener(GameWebViewUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(View v) {
        // util is the Context both for building the Intent and for starting it.
        Intent intent = new Intent(util, SoftwareDetailsActivity.class);
        intent.putExtra("apk_id", util.gameData.getApk_id());
        util.startActivity(intent);
    }
}
