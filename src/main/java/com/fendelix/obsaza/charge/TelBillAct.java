/*
 * Shows the user's phone-bill records and lets them delete several at once. After inflating the
 * layout it sends a signed POST, and BillListCallback passes the reply to handleBillResponse,
 * which fills bills and the adapter. The package-private fields bills, selectedCount, editMode,
 * deleteIds, checkAll, deleteText and bottomLayout are shared state that the listener classes
 * change directly and then refresh through refreshState. A delete follows TelBillActionListener,
 * then DeleteConfirmCallback, then DeleteBillsRunnable, then handler2.
 */
package com.fendelix.obsaza.charge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseCircleActivity;
import com.fendelix.obsaza.bean.TelBillBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费的详单，可以做删除某一条账单操作
 */
@SuppressLint("HandlerLeak") public class TelBillAct extends BaseCircleActivity {

    /**
     * Tapping this box flags or unflags every bill at once.
     */
    CheckBox checkAll;//全选CheckBox
    private ImageView emptyImage;//详单为空时的图片提醒
    private AbstractHolderAdapter<TelBillBean> adapter;
    private ListView listView;
    LinearLayout bottomLayout;//底部删除栏

    TextView deleteText;

    /**
     * Gson replaces this list when a reply arrives, so other classes must read it through the
     * field, not keep their own copy.
     */
    List<TelBillBean> bills = new ArrayList<TelBillBean>();

    /**
     * Holds the ids chosen for deletion as comma-separated text, for example "5,9".
     * TelBillActionListener writes it and DeleteBillsRunnable reads it.
     */
    String deleteIds = "";
    /**
     * The listeners keep this equal to the number of bills whose flag is set.
     */
    int selectedCount = 0;
    /**
     * Item taps change the selection only while this is true.
     */
    boolean editMode = false;

    /**
     * 删除某一条话费账单的返回值
     */
    @SuppressLint("HandlerLeak") Handler handler2 = new DeleteResultHandler(this);
    private ViewGroup rootView;

    @Override
    public void initContent(ViewGroup Container) {
        // The layout is inflated without a parent and shown only once showContent runs in
        // handleBillResponse.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tel_bill_main, null);
        super.setHeaderTitle("话费记录");

        initViews();
        // Loading starts after the views are bound, because the reply handler uses listView and
        // the other views.
        loadBills();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.tel_bill_list);
        listView.setOnItemClickListener(itemClickListener);

        emptyImage = (ImageView) rootView.findViewById(R.id.tel_bill_nothing);

        deleteText = (TextView) rootView.findViewById(R.id.tel_bill_delete);
        deleteText.setOnClickListener(actionClickListener);

        checkAll = (CheckBox) rootView.findViewById(R.id.tel_bill_check_all);
        checkAll.setOnClickListener(actionClickListener);

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.tel_bill_bottom_lay);
    }

    /**
     * 显示空的详单.
     */
    private void showEmptyState() {
        bottomLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
        super.setRightIconVisibility(View.GONE);
    }

    /** 
     * 加载详单
     */
    private void loadBills() {

        // The signed URL carries the request parameters, so the POST is sent without a form body.
        String requestUrl = buildRequestBody();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, new BillListCallback(TelBillAct.this));
    }

    /**
     * 构建话费记录的URL
     *
     * @return URL
     */
    private String buildRequestBody() {
        String url = ApiUrls.getMyChargeUrl(getBaseContext());
        return RequestSigner.signUrl(url);
    }

    /**
     * 处理话费详单的返回结果
     */
    void handleBillResponse(String result) {

        Message msg = new Message();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error = jsonObject.getString("error");
            // An error value of "100000" loads the items, "100004" shows the empty state, and any
            // other value shows the content unchanged.
            if (error.equals(String.valueOf(100000))) {
                Gson gson = new Gson();

                JSONArray jsonArr = jsonObject.getJSONArray("items");
                // clear empties the old list, then Gson returns a new list object, so setupAdapter
                // must build a new adapter around it.
                bills.clear();
                bills = gson.fromJson(jsonArr.toString(), new BillListTypeToken(TelBillAct.this).getType());
                setupAdapter();

                msg.what = 100000;
                // The delete icon appears only after a successful load.
                super.addRightIcon(R.drawable.bg_garbage, editClickListener);
            } else if (error.equals(String.valueOf(100004))) {
                showEmptyState();
            }
            // This runs for every error value that parses but is skipped on JSONException.
            super.showContent(rootView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupAdapter() {
        adapter = new TelBillAdapter(this, TelBillAct.this, bills, R.layout.tel_bill_item);
        listView.setAdapter(adapter);
    }

    /**
     * 取消所有的选择
     */
    public void clearSelection() {
        // Resets every flag and the count together so that selectedCount still matches the flags.
        for (int i = 0; i < bills.size(); i++) {
            bills.get(i).setFlag(false);
        }
        checkAll.setChecked(false);
        selectedCount = 0;
    }

    View.OnClickListener editClickListener = new TelBillEditClickListener(TelBillAct.this);
    View.OnClickListener actionClickListener = new TelBillActionListener(TelBillAct.this);


    AdapterView.OnItemClickListener itemClickListener = new TelBillItemClickListener(TelBillAct.this);


    /**
     * 删除某一条账单的线程
     */
    Runnable deleteRunnable = new DeleteBillsRunnable(TelBillAct.this);

    /**
     * Redraws the rows and the delete label from selectedCount. It switches to the empty view once
     * the last bill has been removed.
     */
    final void refreshState() {
        adapter.notifyDataSetChanged();
        if (selectedCount == 0) {
            deleteText.setText("删   除");
        } else {
            // With 3 bills selected the label reads 删除(3).
            deleteText.setText("删除(" + selectedCount + ")");
        }
        if (bills.size() == 0) {
            showEmptyState();
        }
    }

}
