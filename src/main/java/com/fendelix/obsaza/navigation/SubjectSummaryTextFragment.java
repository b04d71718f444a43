/*
 * Shows a paged list of topics inside SubjectSummaryActivity, one instance per topic type, and
 * opens SubjectActivity for a tapped topic. The position constructor picks the list address and
 * stores it in the fragment arguments, and onAttach reads it back into baseUrl. onDataReceived
 * parses each reply's items into allItems. On refresh it replaces summaryList and builds a new
 * adapter; for a later page it appends to summaryList.
 */
package com.fendelix.obsaza.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.SubjectSummaryAdapter;
import com.fendelix.obsaza.base.BaseTwoFragment;
import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.bean.SubjectSummaryBean;
import com.fendelix.obsaza.interfac.ProgressCallback;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题汇总的软件和游戏界面
 */
public class SubjectSummaryTextFragment extends BaseTwoFragment implements AdapterView.OnItemClickListener, ProgressCallback {
    private Context context2;
    /**
     * Holds all topics shown so far and backs the adapter; onItemClick indexes into it.
     */
    private List<SubjectSummaryBean> summaryList = new ArrayList<SubjectSummaryBean>();
    /**
     * Holds only the latest page from Gson; it is replaced on every successful reply.
     */
    private List<SubjectSummaryBean> allItems = new ArrayList<SubjectSummaryBean>();
    private SubjectSummaryAdapter adapter;

    public SubjectSummaryTextFragment() {
    }

    public SubjectSummaryTextFragment(int position) {
        // Position 1 picks the first topic list address; any other value, 2 included, picks the
        // second.
        if (position == 1) {
            baseUrl = ApiUrls.getAllTopicsUrlType1();
        } else {
            baseUrl = ApiUrls.getAllTopicsUrlType2();
        }
        // Storing the address in the arguments lets it survive when Android recreates the fragment
        // through the empty constructor, which sets no baseUrl.
        Bundle args = new Bundle();
        args.putString("baseUrl", baseUrl);
        setArguments(args);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onDataReceived(String content, Boolean refresh) {
        AppLogger.logError("测试数据是否成功", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            String errorcode = jsonObject.getString("error");
            if (errorcode.equals(String.valueOf(100000))) {
                String items = jsonObject.getString("items");
                Gson gson = new Gson();
                allItems.clear();
                allItems = gson.fromJson(items, new SubjectSummaryTypeToken(this).getType());
                if (refresh) {
                    summaryList.clear();
                    summaryList.addAll(allItems);
                    AppLogger.logWarn("Can", "这是专题的数据：——>>>" + summaryList);
                    adapter = new SubjectSummaryAdapter(context2, summaryList, this);
                    setupList(adapter, this);
                } else {
                    summaryList.addAll(allItems);
                    adapter.notifyDataSetChanged();
                    listView.hideFooterView();
                }
            } else if (errorcode.equals(String.valueOf(100004))) {
                ToastUtil.showShort(context2, "数据已全部加载完");
                listView.hideFooterView();
            } else {
                ResponseCodeHandler.getInstance(context2).handleCode(errorcode, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgress(int progress) {
        AppLogger.logDebug(progress + "qqqq");
        if (progress >= 15) {
            setLoadingState(true);
        } else {
            setLoadingState(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is position minus the header count; an index equal to the list size is the row
        // after the last item and a negative one is a header, and both are ignored. E.g. with one
        // header and ten topics, position 11 gives 10 and does nothing, while position 3 opens
        // topic 2.
        if (summaryList.size() != (position - listView.getHeaderViewsCount())) {
            int pos = position - listView.getHeaderViewsCount();
            if (pos >= 0) {
                SubjectSummaryBean mBean = summaryList.get(pos);
                Intent intent2 = new Intent(context2, SubjectActivity.class);
                intent2.putExtra("object",
                        new NavigationIntentBean(mBean.getTopic_title(), mBean.getTopic_id(), false, false));
                context2.startActivity(intent2);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context2 = activity;
        // Precondition: the arguments must carry baseUrl, which only the position constructor
        // sets, so an instance made with the empty constructor needs arguments before attach; this
        // overwrites the field.
        baseUrl = getArguments().getString("baseUrl");
    }

}
