/*
 * Shows three tabbed lists under one header: two SubjectSummaryTextFragment lists built with
 * positions 1 and 2, and a SubjectSummaryJokeFragment. fragments and titles are parallel arrays,
 * and onCreate pairs entry i of each into a FragBean for FragAcLayout.initAll.
 */
package com.fendelix.obsaza.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class SubjectSummaryActivity extends FragmentActivity {
    /**
     * These instances are made once per activity object at field initialisation; titles must keep
     * the same length and order.
     */
    private Fragment[] fragments = {new SubjectSummaryTextFragment(1), new SubjectSummaryTextFragment(2), new SubjectSummaryJokeFragment()};
    private String[] titles = {"软件", "游戏", "笑话"};
    private TopHeader header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_activity);
        header = (TopHeader) findViewById(R.id.downmanager_header);
        header.setTitle("专题汇总");
        List<FragBean> lists = new ArrayList<FragBean>();
        for (int i = 0; i < fragments.length; i++) {
            FragBean bean = new FragBean();
            bean.setmText(titles[i]);
            bean.setmFragment(fragments[i]);
            lists.add(bean);
        }
        FragAcLayout layout = (FragAcLayout) findViewById(R.id.fragmentmanager_all);
        layout.initAll(lists);
    }
}
