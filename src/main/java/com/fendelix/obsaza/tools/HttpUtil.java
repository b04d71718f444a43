package com.fendelix.obsaza.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fendelix.activity.CrashApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class HttpUtil {
    /**
     * 使用指定的字符集读取http地址的内容
     *
     * @param url     被读取内容的网络地址
     * @param charset 字符集
     * @return http地址所输出的内容
     */
    public static String readUrlWithCharset(String url, String charset) {
        String content = "";
        try {
            // 去掉链接地址中的空格
            url = url.replaceAll(" ", "");
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setConnectTimeout(30 * 1000);
            InputStreamReader inReader = new InputStreamReader(
                    conn.getInputStream(), charset);
            BufferedReader in = new BufferedReader(inReader);
            String inputLine = "";
            while ((inputLine = in.readLine()) != null) {
                content += inputLine;
            }
            inReader.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            content = "-1";
        }
        return content;
    }

    /**
     * 发送HttpGet请求
     *
     * @param url 请求的url
     * @return 请求得到的结果
     */
    public static String httpGet(String url) {
        String result = "";
        if (url != null && !url.equals("")) {
            try {
                url = url.replaceAll(" ", "");
                DefaultHttpClient httpClient = new DefaultHttpClient();
                httpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
                HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = httpResponse.getEntity();
                    result = readStreamToString(entity.getContent());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result = "-1";
            } catch (IOException e) {
                e.printStackTrace();
                result = "-1";
            } catch (Exception ex) {
                ex.printStackTrace();
                result = "-1";
            }
            result = decodeNewlines(result);
        } else {
            result = "-1";
        }
        return result;
    }

    /**
     * 用于解决回车，换行问题
     */
    public static String decodeNewlines(String data) {
        return data.replace("\\021", "\\r\\n");
    }

    /**
     * 将输入流中的内容读取到String对象中
     *
     * @param in InputStream
     * @return String
     */
    private static String readStreamToString(InputStream in) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            while ((length = in.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return decodeNewlines(new String(os.toByteArray()));
    }

    /**
     * 判断网络是否连接（包括wifi以及gprs）
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) CrashApplication
                .getApplication(context)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断wifi是否连接网络成功
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

}
