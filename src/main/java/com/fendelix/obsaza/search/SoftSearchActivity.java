/*
 * Runs the app search screen, where a hot keyword cloud, a suggestion list, a history list and one
 * further panel share one area, and showView makes one of them visible while hiding the rest. On
 * start it requests a page of hot keywords. handleSearchResponse with refresh true saves those
 * keywords in the "search" disk cache and pages them into the cloud through the static
 * feedKeywords, while refresh false stores suggestions under autosearch/soft/<keyword> and lists
 * them. showCachedSuggestions and loadLocalHistory read those caches back through SearchCache, and
 * mode, shown in cancelText through labels, decides what the back key undoes.
 */
package com.fendelix.obsaza.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.interfac.RefreshCallback;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.DiskCache;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.TextFilter;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.SearchAutomaticFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用搜索页面
 */
@SuppressLint("ShowToast")
public class SoftSearchActivity extends BaseActivity implements RefreshCallback {
    TextView cancelText;
    LoadingDialog loadingDialog;
    private Button refreshButton;

    /**
     * Suggestion rows for the typed keyword, filled from the network by handleSearchResponse or
     * from disk by showCachedSuggestions, and shown in views[1].
     */
    private List<Map<String, String>> searchSuggestions = null;

    /**
     * Sent as num when loading hot words; a refresh that returns no data resets it to 1.
     */
    int pageNumber = 1;// 默认

    /**
     * Indexed by mode: 0 back, 1 cancel, 2 search.
     */
    String[] labels = new String[]{"返回", "取消", "搜索"};
    int mode = 0;// 初始时的模式

    /**
     * Slot ids in showView order: 0 hot keyword layout, 1 suggestion list, 2 history list, 3 the
     * remaining panel.
     */
    private int[] ids = new int[]{R.id.search_framelayout, R.id.search_listview,
            R.id.history_listview, R.id.search_insearch};
    ImageView clearButton;
    private ListView historyListView, searchListView;
    private LinearLayout historyLayout;
    private SearchAutomaticFrameLayout autoSearchLayout;
    /**
     * Built while the named view fields are still null, so all four slots start null; initViews
     * replaces each with findViewById(ids[i]), and later code reaches the views only through this
     * array.
     */
    View[] views = new View[]{autoSearchLayout, searchListView,
            historyListView, historyLayout};

    String keyword;
    boolean hasCache;

    TextFilter helper = new TextFilter();
    // 搜索历史
    private static final String FILENAME = "app_search_history";

    SearchHistoryController historyHelper;

    SearchCountDownTimer countDownTimer;

    View.OnClickListener clickListener = new SearchButtonClickListener(this);
    View.OnKeyListener keyListener = new SearchKeyListener(this);

    // 定义文本框
    EditText searchEdit;
    // 获取输入法管理器
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_search);
        initViews();
    }

    /**
     * 初始化界面控件与监听
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyleBottom);
        cancelText = (TextView) findViewById(R.id.search_return_cancel);
        cancelText.setText(labels[mode]);
        refreshButton = (Button) findViewById(R.id.search_initialize_refresh);

        // 获取文本框对象
        searchEdit = (EditText) findViewById(R.id.insearch_edit);
        searchEdit.requestFocus();
        clearButton = (ImageView) findViewById(R.id.insearch_edit_eliminate);

        // 初始化输入法管理器
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏输入法面板
        inputMethodManager.hideSoftInputFromInputMethod(
                searchEdit.getWindowToken(), 0);
        countDownTimer = new SearchCountDownTimer(this, 2000, 1000);
        searchEdit.setOnKeyListener(keyListener);// 软键盘点击监听

        // 遍历初始化View
        for (int i = 0; i < views.length; i++) {
            views[i] = findViewById(ids[i]);
        }
        historyHelper = new SearchHistoryController(this,
                (ListView) views[2], FILENAME, "SoftSearch");

        // 给view上增加一个点击事件监听
        searchEdit.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
        views[0].setOnClickListener(clickListener);

        clearButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);

        // The dialog stays up until handleSearchResponse has read the error field of the hot word
        // reply.
        loadingDialog.show();
        bindListeners();
        loadHotWords();// 预加装几个热词
    }

    /**
     * 让对应下标的View显示出来，其他的不显示出来
     *
     * @param index
     */
    void showView(int index) {
        // With no cached hot words, a request for slot 0 shows slot 3: showView(0) makes views[3]
        // visible and hides the other three.
        if (!hasCache && index == 0) {
            index = 3;
        }
        for (int j = 0; j < views.length; j++) {
            if (j == index) {
                views[j].setVisibility(View.VISIBLE);
            } else {
                views[j].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示热门搜索关键字(反复刷新一页的关键字)
     */
    static void feedKeywords(SearchAutomaticFrameLayout view,
                             List<Map<String, String>> list) {
        if (list.size() == 0) {
            return;
        } else {
            Log.e("z的值是", z + "");
            // Shows up to view.MAX keywords from page z, with pages ten entries apart, at index
            // z*10+i. z then advances and wraps to 0 once it reaches searchResultList.size()/10;
            // zz becomes -1 after a wrap and 1 otherwise. With 25 stored keywords, pages start at
            // 0 and 10, and the third call starts at 0 again. The wrap bound uses the static
            // searchResultList, not list.
            for (int i = 0; i < view.MAX && i < list.size(); i++) {
                int keywordId = z * 10 + i;
                Map<String, String> map = new HashMap<String, String>();
                view.feedkeyword(list.get(keywordId));
            }
            z++;
            if (z >= searchResultList.size() / 10) {
                z = 0;
                zz = -1;
            } else {
                zz = 1;
            }
        }
    }

    /**
     * Static, so the hot keywords and the page position z are shared by every instance of the
     * screen.
     */
    static List<Map<String, String>> searchResultList = null;
    static int zz = 1;
    private static int z = 0;

    /**
     * 本地显示推荐词
     */
    public boolean showCachedSuggestions(String keyword) {
        // The names under autosearch/soft are the keywords that handleSearchResponse used as
        // suggestion directories, so findCacheName picks the closest stored keyword and that
        // directory is read back. Returns true only when a non-empty list was put into views[1]
        // and shown.
        boolean toRequest = false;
        SearchCache cache = new SearchCache(getBaseContext(), "autosearch/"
                + "soft");// 当前目录下面的所有缓存文件
        String cachedKey = cache.findCacheName(keyword);
        if (cachedKey != null) {
            searchSuggestions = new SearchCache(getBaseContext(),
                    "autosearch/" + "soft" + "/" + cachedKey)
                    .loadAppSummaries();
            if (searchSuggestions != null && searchSuggestions.size() != 0) {
                toRequest = true;
                SearchResultAdapter adapter = new SearchResultAdapter(this,
                        getBaseContext(), searchSuggestions);
                ((ListView) views[1]).setAdapter(adapter);
                adapter.notifyDataSetChanged();
                showView(1);
            }
        }
        return toRequest;
    }

    /**
     * 按关键字请求搜索结果
     */
    public void submitKeyword(String keyword) {
        // Posts act=keyinfo_text, the keyword as value and num=1; the reply goes to
        // SearchResultCallback.
        String url = ApiUrls.getAppSearchUrl();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("act", "keyinfo_text");
        params.put("value", keyword);
        params.put("num", "1");
        ApiRequest request = new ApiRequest();
        request.postForm(url, params, new SearchResultCallback(this));
    }

    /**
     * 请求热门搜索词
     */
    public void loadHotWords() {
        String baseUrl = ApiUrls.getSuggestSearchUrl();
        // With pageNumber 1, the suggest URL plus "&num=1" is signed and then posted; the reply
        // goes to SearchRequestCallback.
        String params = "&num=" + (pageNumber + "");
        String url = RequestSigner.signUrl(baseUrl + params);
        HttpUtils http = new HttpUtils();
        // send 参数 请求方式post
        http.send(HttpRequest.HttpMethod.POST, url,
                new SearchRequestCallback(this));
    }

    /**
     * 处理搜索接口返回的数据
     *
     * @param response
     * @param refresh
     */
    public void handleSearchResponse(String response, Boolean refresh) {
        DiskCache cache = null;
        DiskCache hotcache = null;
        String mError = null;
        keyword = searchEdit.getText().toString();
        // refresh true is the hot keyword path, and its "search" cache is cleared before parsing,
        // so a failing reply leaves it empty. refresh false is the suggestion path, where keyword
        // is the edit box text at the moment the reply arrives.
        if (refresh) {
            AppLogger.logWarn("Cai", "先清空本地缓存的数据");
            DiskCache.clearCache(getBaseContext(), "search");
            cache = DiskCache.openCache(getBaseContext(), "search".trim());
            searchResultList = new ArrayList<Map<String, String>>();
        } else {
            hotcache = DiskCache.openCache(getBaseContext(), "autosearch"
                    + "/" + ("soft").trim()
                    + "/" + keyword);
            // 将所有的数据都清空
            searchSuggestions = new ArrayList<Map<String, String>>();
        }
        try {
            JSONObject jsonObject0 = new JSONObject(response);
            mError = jsonObject0.getString("error");
            Log.e("mError", mError);
            // Runs only after the error field is read; a reply that fails before this point goes
            // to the catch with the dialog still showing.
            loadingDialog.dismiss();
            if (mError.equals(String.valueOf(100000))) {// 为100000时成功
                JSONArray jsonArray = jsonObject0.getJSONArray("items");
                // Each item must have apk_name, apk_id and apk_ico. A missing field throws,
                // leaving earlier items in the list and cache but skipping the display step. Items
                // are cached as JSON keyed by apk_id.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String appname = jsonObject1.getString("apk_name");
                    String appid = jsonObject1.getString("apk_id");
                    String appico = jsonObject1.getString("apk_ico");

                    Map<String, String> search = new HashMap<String, String>();
                    search.put("appname", appname);
                    search.put("appid", appid);
                    search.put("appico", appico);
                    if (refresh) {
                        searchResultList.add(search);
                        cache.putJson(appid.toString(), jsonObject1);
                    } else {
                        searchSuggestions.add(search);
                        hotcache.putJson(appid.toString(), jsonObject1);
                    }
                }
                if (refresh) {
                    // z restarts at the first page only for a non-empty list, and the cloud is
                    // cleared before it is refilled.
                    if (searchResultList.size() != 0) {
                        z = 0;
                    }
                    ((SearchAutomaticFrameLayout) views[0])
                            .rubKeywords();
                    feedKeywords(((SearchAutomaticFrameLayout) views[0]),
                            searchResultList);
                    ((SearchAutomaticFrameLayout) views[0]).go2Show(1);
                } else {
                    SearchResultAdapter adapter = new SearchResultAdapter(
                            this, getBaseContext(), searchSuggestions);
                    ((ListView) views[1]).setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    showView(1);
                }
            } else if (mError.equals(String
                    .valueOf(100004))) {// 获取不到数据
                if (refresh) {
                    pageNumber = 1;
                }
            } else {
                ResponseCodeHandler.getInstance(this).handleCode(mError,
                        true);
            }
        } catch (JSONException e) {
            // mError is still null here when the reply is not JSON or has no error field.
            ResponseCodeHandler.getInstance(this).handleCode(mError, true);
        }
    }

    public void loadLocalHistory() {
        // Reads back the hot keywords that the refresh path saved under "search". loadAppSummaries
        // is null only when that directory has no files, which sets hasCache false and shows
        // views[3]. A present but empty list still sets hasCache, with nothing fed into the cloud.
        SearchCache cache = new SearchCache(this, "search");
        if (cache.loadAppSummaries() != null) {
            searchResultList = cache.loadAppSummaries();
            if (searchResultList.size() != 0) {// 只有在size 不为空的时候
                // 页码为0
                z = 0;
            }
            ((SearchAutomaticFrameLayout) views[0])
                    .rubKeywords();
            feedKeywords(((SearchAutomaticFrameLayout) views[0]),
                    searchResultList);
            ((SearchAutomaticFrameLayout) views[0]).go2Show(1);
            hasCache = true;
        } else {
            hasCache = false;
            this.showView(3);
        }
    }

    /**
     * 隐藏输入法面板
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 通过addTextChangedListener监听编辑框文本的改变，
     * 并给热词布局设置点击监听
     */
    private void bindListeners() {
        // 监听编辑框
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // 点击热词时的处理
        ((SearchAutomaticFrameLayout) views[0])
                .setOnItemClickListener(new SearchResultClickListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean out = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 返回键
            // In mode 1 or 2, back returns to mode 0 and the hot keyword view instead of leaving,
            // and only mode 0 finishes. Only the first back event (repeat count 0) is handled
            // here, and it is always consumed.
            if (mode == 1) {
                mode = 0;
                cancelText.setText(labels[mode]);
                views[2].setVisibility(View.GONE);
                views[0].setVisibility(View.VISIBLE);
                if (!searchEdit.getText().equals("")) {
                    views[1].setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                mode = 0;
                cancelText.setText(labels[mode]);
                if (views[3].isShown()) {
                    views[3].setVisibility(View.GONE);
                }
                showView(0);
            } else {
                finish();
            }
        } else {
            out = super.onKeyDown(keyCode, event);
        }
        return out;
    }

    @Override
    public void onMessage(String message) {
        // setText also runs the SearchTextWatcher added in bindListeners; the cursor is then
        // placed after the last character.
        searchEdit.setText(message);
        searchEdit.setSelection(message.length());
    }

    @Override
    public void onRefresh() {
        // Shows the hot keyword slot, or views[3] when hasCache is false.
        showView(0);
    }
}
