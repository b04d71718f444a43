package com.fendelix.obsaza.other;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.bean.AdvertisementEntity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;

/**
 * Opens a tapped advert's target, as AdvertClickRouter does for the splash advert, and reports
 * the click to the advert service.
 */
public class AdClickHandler {

    public AdClickHandler(Context context, AdvertisementEntity advert) {
        new AdvertClickRouter(context, advert.getAd_type(), advert.getAd_url());
        new HttpUtils().send(HttpRequest.HttpMethod.GET,
                RequestSigner.signUrl(ApiUrls.getAdUrl() + advert.getAd_id()),
                new ApiResponseCallback(this));
    }
}
