/*
 * Fetches a signed URL on whatever thread runs it and hands the response text to a
 * ResponseHandler. That handler parses the JSON and calls the NameCallback on the handler's
 * thread. The URL is signed once in the constructor, and run only fetches and posts.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.interfac.NameCallback;

/**
 * 请求网络json数据,结果交给Handler处理
 *
 */
public class HttpRequestTask implements Runnable {
    /**
     * Holds the signed URL, not the one passed in, after construction.
     */
    private String url;
    Context context;
    /**
     * Defaults to false and has no setter here, so unknown error codes are dropped unless package
     * code sets it.
     */
    boolean showError = false;
    NameCallback callback;
    /**
     * Created in the field initializer, so the Handler binds to the Looper of the thread that
     * constructs the task, and callbacks are delivered there.
     */
    Handler handler = new ResponseHandler(this);

    public HttpRequestTask(Context mcontext, String mUrl, NameCallback manswer) {
        callback = manswer;
        context = mcontext;
        url = mUrl;
        // Signing happens once here; running the same task again reuses the signed URL.
        url = RequestSigner.signUrl(url);
    }

    @Override
    public void run() {
        AppLogger.logError("打印Url", url);
        // A blocking read decoded as UTF-8; whatever string comes back, null included, is posted
        // as msg.obj.
        String dataUrl = HttpUtil.readUrlWithCharset(url, "utf-8");
        Message msg = new Message();
        msg.obj = dataUrl;
        handler.sendMessage(msg);
        AppLogger.logError("打印请求网络数据结果", dataUrl);
    }
}
