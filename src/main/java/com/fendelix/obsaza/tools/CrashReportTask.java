/*
 * Sends one signed crash report by HTTP GET to the error-report URL, with the signed text and an
 * ismail flag read from CrashHandler.isMail at run time, and logs the response.
 */
package com.fendelix.obsaza.tools;

import android.util.Log;

class CrashReportTask implements Runnable {

    final CrashHandler crashHandler;
    private final String logText;

    CrashReportTask(CrashHandler crashhandler, String logText) {
        super();
        crashHandler = crashhandler;
        this.logText = logText;
    }

    @Override
    public void run() {
        String ism ;
		if (CrashHandler.isMail) {
			ism = "&ismail=true";
		} else {
			ism = "&ismail=false";
		}
        String url = ApiUrls.getErrorReportUrl() + logText + ism;
        String rt = HttpUtil.httpGet(url);
        Log.i("re", rt);
    }
}
