/*
 * Opens a title-less screen headed "app search" that lists apps for the keyword passed in the
 * "Key" extra. It uses a single ApkFragment inside FragAcLayout, with the layout's top part
 * hidden.
 */
package com.fendelix.obsaza.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.fendelix.obsaza.base.ApkFragment;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class SoftSearchResultActivity extends FragmentActivity {
    private TopHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigation_activity);
        header = (TopHeader) findViewById(R.id.downmanager_header);
        Intent intent = getIntent();
        // getStringExtra returns null when "Key" is absent, and that null is passed on to
        // ApkFragment.
        String keyword = intent.getStringExtra("Key");
        header.setTitle("应用搜索");
        List<FragBean> list = new ArrayList<FragBean>();
        FragBean fragBean1 = new FragBean();
        fragBean1.setmFragment(new ApkFragment(keyword, 1));
        list.add(fragBean1);
        FragAcLayout al = (FragAcLayout) findViewById(R.id.fragmentmanager_all);
        // The top layout is hidden before initAll builds the single fragment from the list.
        al.setTopLayoutShow(false);
        al.initAll(list);

    }
}
