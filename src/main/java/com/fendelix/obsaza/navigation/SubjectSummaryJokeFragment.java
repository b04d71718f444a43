/*
 * Shows a paged list of jokes inside SubjectSummaryActivity, using BaseTwoFragment for loading and
 * the list view. onDataReceived takes each response body and a refresh flag. A refresh replaces
 * allItems and builds a new SubjectJokeAdapter, while a later page appends to allItems and updates
 * the adapter already built. onProgress maps load progress to a loading state.
 */
package com.fendelix.obsaza.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.fendelix.obsaza.adapter.SubjectJokeAdapter;
import com.fendelix.obsaza.base.BaseTwoFragment;
import com.fendelix.obsaza.bean.SubjectSummaryJokeBean;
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
 * 专题汇总的笑话板块
 */
public class SubjectSummaryJokeFragment extends BaseTwoFragment implements AdapterView.OnItemClickListener, ProgressCallback {

    /**
     * Holds only the latest page parsed from the reply; Gson replaces the list object on every
     * successful page.
     */
    private List<SubjectSummaryJokeBean> jokeList = new ArrayList<SubjectSummaryJokeBean>();
    /**
     * Holds every item shown so far; the adapter is built on this list, so appending to it and
     * then notifying updates the rows.
     */
    private List<SubjectSummaryJokeBean> allItems = new ArrayList<SubjectSummaryJokeBean>();
    private SubjectJokeAdapter adapter;
    /**
     * Set in onAttach; onDataReceived uses it for the adapter, toasts and the code handler, so
     * replies must arrive after attach.
     */
    private Context context;

    public SubjectSummaryJokeFragment() {
        baseUrl = ApiUrls.getAllJokesUrl();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Only "error" is read before the code is checked. "items" is read only for a page of items,
     * so a reply without "items" lands in the JSONException catch only for that code.
     */
    @Override
    public void onDataReceived(String content, Boolean refresh) {
        AppLogger.logWarn("Can", "------测试数据是否加载成功-----" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            String errorcode = jsonObject.getString("error");
            if (errorcode.equals(String.valueOf(100000))) {
                String items = jsonObject.getString("items");
                Gson gson = new Gson();
                jokeList.clear();
                jokeList = gson.fromJson(items, new SubjectSummaryJokeTypeToken(this).getType());
                if (refresh) {
                    allItems.clear();
                    allItems.addAll(jokeList);
                    adapter = new SubjectJokeAdapter(context, allItems, this);
                    setupList(adapter, this);
                } else {
                    allItems.addAll(jokeList);
                    // Precondition: a refresh reply has already built adapter, since this branch
                    // only notifies it.
                    adapter.notifyDataSetChanged();
                    listView.hideFooterView();
                }
            } else if (errorcode.equals(String.valueOf(100004))) {
                ToastUtil.showShort(context, "数据已全部加载完");
                listView.hideFooterView();
            } else {
                ResponseCodeHandler.getInstance(context).handleCode(errorcode, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onProgress(int progress) {
        // E.g. progress 20 gives setLoadingState(true), and progress 10 gives false.
        if (progress >= 15) {
            setLoadingState(true);
        } else {
            setLoadingState(false);
        }
    }
}
