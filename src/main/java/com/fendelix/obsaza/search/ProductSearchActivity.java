/*
 * Product search screen. On start it loads either one category's products (when the intent carries
 * "Product_classify_id") or a suggestion list; after the user types and taps the search button, it
 * posts a keyword search. handleResponse takes a response body, appends its items to results,
 * sorts them and fills the RefreshListView, while a SearchHistoryController drives the history
 * list. pageNumber and keywordSearch are shared state: the text watcher, the search button and
 * onLoadMore reset or advance them, and handleResponse and the back key read them to choose which
 * views to show.
 */
package com.fendelix.obsaza.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.ProductClassifyBean;
import com.fendelix.obsaza.bean.SearchData;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.interfac.RefreshCallback;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.RefreshListView;
import com.fendelix.obsaza.view.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：产品搜索
 */
public class ProductSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshCallback, DrawerCallback {

    /**
     * Shown at start and before each keyword search from the search button.
     */
    LoadingDialog loadingDialog;

    private RefreshListView resultList;
    ListView historyList;

    FrameLayout searchFrame;
    /**
     * All items loaded so far across pages, in displayed order; the adapter is built on this same
     * list, so sorting it in place and calling notifyDataSetChanged reorders the screen.
     */
    List<SearchData> results = new ArrayList<>();
    private AbstractHolderAdapter<SearchData> resultAdapter;
    private SearchHistoryController history;

    LinearLayout filterLayout;

    ImageView noResultImage;
    /**
     * True while the box is empty (or after a tap hides the clear button) and false once text is
     * entered; onKeyDown and onRefresh use it to choose between the filter bar and the no-result
     * image.
     */
    Boolean keywordSearch = true;
    /**
     * The 1-based page sent with every request; it is reset to 1 for a new keyword and advanced by
     * onLoadMore, and page 1 responses rebuild the adapter while later pages append.
     */
    int pageNumber = 1;

    private EditText searchEdit;
    ImageView eliminateButton;
    private TextView cancelButton;
    private TextView returnButton;

    private TextView goldPriceText;
    private TextView salesText;

    private TextView topTitle;
    private LinearLayout topLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the title bar is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_commodity_activity);
        initViews();
    }

    public void initViews() {
        loadingDialog =new LoadingDialog(this,R.style.MyDialogStyleBottom);
        // 输入框
        searchEdit = (EditText) this.findViewById(R.id.search_edit);
        eliminateButton = (ImageView) this.findViewById(R.id.search_edit_eliminate);
        noResultImage = (ImageView) this.findViewById(R.id.search_no);

        cancelButton = (TextView) this.findViewById(R.id.search_cancel);

        returnButton = (TextView) this.findViewById(R.id.search_return);

        goldPriceText = (TextView) findViewById(R.id.search_gold_text);
        salesText = (TextView) findViewById(R.id.search_sales_text);

        // 过滤部分
        filterLayout = (LinearLayout) findViewById(R.id.search_ification_lin);

        resultList = (RefreshListView) this.findViewById(R.id.search_persona_list);
        historyList = (ListView) this.findViewById(R.id.search_history_list);

        searchFrame = (FrameLayout) findViewById(R.id.search_frame);

        topTitle = (TextView) this.findViewById(R.id.search_top_title);
        topLayout = (LinearLayout) this.findViewById(R.id.search_top_layout);
        // Created before the listeners below, since the touch listener's updateListVisibility
        // calls history.loadHistory().
        history = new SearchHistoryController(this, historyList,
                "product_search_history", "ProductSearchKey");

        searchEdit.addTextChangedListener(textWatcher);
        resultList.setOnItemClickListener(this);
        searchEdit.setOnTouchListener(touchListener);
        eliminateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        salesText.setOnClickListener(this);
        goldPriceText.setOnClickListener(this);

        returnButton.setOnClickListener(this);

        resultList.setOnRefreshListener(this);
        resultList.setCloseDownPullRefresh(false);

        loadingDialog.show();
        // The initial load uses the isSearch branch, which never reads the searchString argument;
        // its URL comes from the intent extra or the suggestion endpoint instead.
        search("mKeyword", true);

    }

    //根据不同的状态显示不同的布局
    final void updateListVisibility() {
        // History takes priority: when loadHistory() returns true, the history list replaces the
        // filter bar; otherwise the results layout is shown only if results is non-empty, and with
        // neither the views keep their current state.
        if (history.loadHistory()) {
            filterLayout.setVisibility(View.GONE);
            searchFrame.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            noResultImage.setVisibility(View.GONE);

        } else if(results != null && results.size() != 0){
            filterLayout.setVisibility(View.VISIBLE);
            searchFrame.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            noResultImage.setVisibility(View.GONE);
        }
    }

    public void search(String searchString, boolean isSearch) {
        // 初始化链接
        String url = null;
        // isSearch true sends a signed POST to a ready-made URL (category or suggestions); false
        // sends a form POST of the typed keyword.
        if (isSearch) {
            ProductClassifyBean.ClassifyItemTwo itemTwo = (ProductClassifyBean.ClassifyItemTwo)
                    (getIntent().getSerializableExtra("Product_classify_id"));

            if (itemTwo != null) {
                // Category mode pages with pageNumber and swaps the search bar for a title showing
                // the category's term.
                url = ApiUrls.getShopClassifyInfoUrl(itemTwo.getClassify_id(),pageNumber);
                topLayout.setVisibility(View.GONE);
                topTitle.setVisibility(View.VISIBLE);
                topTitle.setText(itemTwo.getClassify_term());
            } else {
                url = ApiUrls.getShopSearchSuggestUrl();
            }
            resultList.setCloseLoadingMore(false);
            postRequest(url);
        }else {
            // Keyword mode sends act=shop_search, value=keyword and num=pageNumber, so the second
            // load-more for "ring" sends value=ring and num=3.
            HashMap<String, String> params = new HashMap<>();
            url = ApiUrls.getShopUrl();
            params.put("act", "shop_search");
            params.put("value", searchString);
            params.put("num", pageNumber + "");
            new ApiRequest().postForm(url, params, new ProductHttpCallback(ProductSearchActivity.this));
        }
    }

    public void postRequest(String url) {
        HttpUtils httpUtils = new HttpUtils();
        // The URL passes through RequestSigner.signUrl before sending, and the reply goes to a
        // ProductRequestCallback holding this activity.
        url = RequestSigner.signUrl(url);
        AppLogger.logInfo("Wei",url);
        httpUtils.send(HttpMethod.POST, url, new ProductRequestCallback(this));
    }
    @SuppressWarnings("unchecked")
    public void handleResponse(String response){
        try {
            JSONObject object = new JSONObject(response);
            // Only two error codes change the screen: 100000 carries an "items" array that is
            // loaded, and 100004 leads to the no-result or end-of-data state; any other code
            // leaves everything as it is.
            int error = object.getInt("error");
            if (error == 100000) {
                String itemsJson = null;
                List<SearchData> items = null;
                try {
                    // Old results are dropped only on page 1 with text in the box; the initial
                    // category or suggestion load has an empty box and appends to the list, which
                    // is still empty at that point.
                    if (!TextUtils.isEmpty(searchEdit.getText()) && pageNumber == 1) {
                        results.clear();
                    }
                    itemsJson = object.getString("items");
                    // SearchDataTypeToken supplies the generic list type for Gson; a missing
                    // "items" key leaves items null, so nothing is appended.
                    items = new Gson().fromJson(itemsJson, new SearchDataTypeToken(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (items != null) {
                    results.addAll(items);
                }
                // The whole list, earlier pages included, is re-sorted with SortComparator(false)
                // and reversed, the same order the price label's ↓ state gives, whatever sort the
                // user last picked.
                Collections.sort(results, new SortComparator(false));
                Collections.reverse(results);
                // Page 1 gets a new adapter and shows the filter bar; later pages only refresh the
                // existing adapter and hide the loading footer.
                if (pageNumber == 1) {
                    resultAdapter = new SearchDataAdapter(this, this, results,
                            R.layout.search_list_item);
                    resultList.setAdapter(resultAdapter);
                    filterLayout.setVisibility(View.VISIBLE);
                    searchFrame.setVisibility(View.VISIBLE);
                    noResultImage.setVisibility(View.GONE);
                } else {
                    resultAdapter.notifyDataSetChanged();
                    resultList.hideFooterView();
                }
                // The current box text goes to saveKeyword on every successful page, including an
                // empty text on the initial load.
                history.saveKeyword(searchEdit.getText().toString());
            } else if (error == 100004) {
                // On page 1 the no-result image replaces the list and filter bar; on later pages
                // the footer is hidden and a toast says loading is finished.
                if (pageNumber == 1) {
                    noResultImage.setImageResource(R.drawable.search_product_null);
                    filterLayout.setVisibility(View.GONE);
                    searchFrame.setVisibility(View.GONE);
                    noResultImage.setVisibility(View.VISIBLE);
                } else {
                    resultList.hideFooterView();
                    ToastUtil.showShort(getBaseContext(),"数据已经加载完");
                    resultList.setCloseLoadingMore(false);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 界面交互
    // 输入框文字内容变化监听
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty box counts as cleared only when a hint is set; clearing resets to page 1
            // with keywordSearch true, hides the results and labels the button "取消". Any other
            // text makes keywordSearch false and the button "搜索".
            if (TextUtils.isEmpty(s) && !TextUtils.isEmpty(searchEdit.getHint())) {
                resultList.setVisibility(View.GONE);
                eliminateButton.setVisibility(View.GONE);
                cancelButton.setText("取消");
                keywordSearch = true;
                pageNumber = 1;
            } else {
                eliminateButton.setVisibility(View.VISIBLE);
                cancelButton.setText("搜索");
                resultList.setVisibility(View.VISIBLE);
                Log.e("TEST", "OnTextChanged");
                keywordSearch = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    // 触碰搜索条
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                // Each press toggles the clear button: if it is visible it is hidden and the
                // button reads "搜索"; otherwise it is shown and the button reads "取消".
                case MotionEvent.ACTION_DOWN:
                    if (eliminateButton.getVisibility() == View.VISIBLE) {
                        eliminateButton.setVisibility(View.GONE);
                        cancelButton.setText("搜索");
                        keywordSearch = true;
                    } else if (eliminateButton.getVisibility() == View.GONE) {
                        eliminateButton.setVisibility(View.VISIBLE);
                        cancelButton.setText("取消");
                    }
                    // Every press re-evaluates the layout, which brings up the history list
                    // whenever loadHistory() returns true.
                    updateListVisibility();
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still gets focus,
            // cursor placement and the keyboard.
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // 判断是否显示历史记录列表
            if (historyList.getVisibility() == View.VISIBLE) {
                // With history showing, back closes it instead of leaving: the filter bar returns
                // if keywordSearch is true, otherwise the no-result image is shown; auto-repeated
                // back events fall through to the default handling.
                if (keywordSearch) {
                    historyList.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.VISIBLE);
                } else {
                    historyList.setVisibility(View.GONE);
                    noResultImage.setVisibility(View.VISIBLE);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 将关键字填入输入框
    @Override
    public void onMessage(String keyword) {
        // Setting the text fires the text watcher, so a chosen non-empty keyword makes
        // keywordSearch false and the button read "搜索"; the cursor then moves to the end.
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
    }
    // 关闭历史记录列表后
    @Override
    public void onRefresh() {
        // Follows onKeyDown's choice but also checks results: typed text with an empty list shows
        // only the no-result image, and anything else shows the filter bar and results layout.
        if (!keywordSearch && results.size() == 0) {
            historyList.setVisibility(View.GONE);
            searchFrame.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            noResultImage.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            searchFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the RefreshListView's header views. With 1 header and 3 results,
        // position 1 maps to results[0], while position 4 gives 4 - 1 = 3, equal to the size, and
        // is rejected as a row past the data; the later >= 0 check rejects header rows.
        if (position <= results.size() && results.size() != (position - resultList.getHeaderViewsCount())) {
            position -= resultList.getHeaderViewsCount();
            if (position >= 0) {
                Intent intentDis = new Intent();
                intentDis.setClass(getBaseContext(), ProductDetailsActivity.class);
                startActivity(intentDis);
                // startActivity only queues the launch on this main thread, so the product id
                // stored through ProductPrefs here is already set when the details screen starts.
                ProductPrefs.getInstance(getBaseContext()).setLink(results.get(position).getProduct_id());

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_return:
                finish();
                break;
            case R.id.search_edit_eliminate:
                searchEdit.setText("");
                if (results != null && results.size() != 0) {
                    filterLayout.setVisibility(View.VISIBLE);
                    searchFrame.setVisibility(View.VISIBLE);
                    noResultImage.setVisibility(View.GONE);
                }
                break;
            case R.id.search_cancel:
                String searchString = searchEdit.getText().toString();
                if (searchString.length() != 0) {
                    loadingDialog.show();
                    historyList.setVisibility(View.GONE);
                    resultList.setCloseLoadingMore(true);
                    // A new keyword search always restarts from page 1 and closes the history
                    // list, then hides the soft keyboard; an empty box only shows a toast.
                    pageNumber = 1;
                    search(searchString, false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ToastUtil.showShort(getBaseContext(), "请输入搜索内容");
                }
                break;
            case R.id.search_gold_text:
                // The label text holds the sort state: with ↑ showing, a click sorts with
                // SortComparator(false) and reverses into the ↓ order; otherwise it sorts without
                // reversing and shows ↑. The sales label loses its arrow and turns black while
                // this label is highlighted.
                if (goldPriceText.getText().toString().contains("↑")) {
                    goldPriceText.setText("价 格 ↓");
                    Collections.sort(results, new SortComparator(false));
                    Collections.reverse(results);
                } else {
                    goldPriceText.setText("价 格 ↑");
                    Collections.sort(results, new SortComparator(false));
                }
                salesText.setText("销 量");
                resultAdapter.notifyDataSetChanged();
                salesText.setTextColor(0xFF000000);
                goldPriceText.setTextColor(0xFFFF651F);
                break;
            case R.id.search_sales_text:
                // Same toggle as the price label, but using SortComparator(true) and resetting the
                // price label instead.
                if (salesText.getText().toString().contains("↑")) {
                    salesText.setText("销 量 ↓");
                    Collections.sort(results, new SortComparator(true));
                    Collections.reverse(results);
                } else {
                    salesText.setText("销 量 ↑");
                    Collections.sort(results, new SortComparator(true));
                }
                goldPriceText.setText("价 格");
                resultAdapter.notifyDataSetChanged();
                goldPriceText.setTextColor(0xFF000000);
                salesText.setTextColor(0xFFFF651F);
                break;
        }
    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the response takes the append branch of
        // handleResponse; load-more always sends the keyword form request with the current box
        // text.
        pageNumber++;
        search(searchEdit.getText().toString(), false);
    }
}
