/*
 * Builds one page of the start-up guide. pageIndex picks one of four background images, and only
 * the last page shows the start button, whose clicks go to StartFragmentClickListener. The index
 * is kept in the arguments bundle so it survives the system recreating the fragment through the
 * empty constructor. onAttach reads it back before onCreateView uses it.
 */
package com.fendelix.obsaza.other.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.view.LoadingDialog;

import org.FendeLix.R;

/**
 * 启动引导页
 */
@SuppressLint("ValidFragment")
public class StartFragmen extends Fragment {
    Context context;
    AppPreferences helper;
    LoadingDialog loadingDialog;
    // 控制图片资源
    int[] guideImages = new int[]{
            R.drawable.start_guide_view_1,
            R.drawable.start_guide_view_2,
            R.drawable.start_guide_view_3,
            R.drawable.start_guide_view_4};
    /**
     * Created with each fragment instance and given a reference to it.
     */
    Handler handler = new StartFragmentHandler(this);
    int pageIndex;

    /**
     * The system uses this constructor when it recreates the fragment. pageIndex is then read back
     * from the arguments.
     */
    public StartFragmen() {
    }

    public StartFragmen(int pageIndex) {
        this.pageIndex = pageIndex;
        Bundle args = new Bundle();
        // Stored in the arguments as well as the field, because onAttach overwrites the field from
        // the arguments.
        args.putInt("pageIndex", pageIndex);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // getArguments() is null if the empty constructor was used without setArguments, so that
        // path relies on the caller supplying a "pageIndex" argument.
        pageIndex = getArguments().getInt("pageIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        helper = AppPreferences.getInstance(context, 0);
        View view = inflater.inflate(R.layout.start_activity_fragmen, null);//引入布局

        Button start_button = (Button) view.findViewById(R.id.start_button);//体验按钮
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.start_relativeLayout);//布局
        // pageIndex must be between 0 and 3. For example, 3 selects start_guide_view_4 and, since
        // it equals length - 1, shows the start button.
        relativeLayout.setBackgroundResource(guideImages[pageIndex]);
        if (pageIndex == guideImages.length - 1) {
            start_button.setVisibility(View.VISIBLE);
        } else {
            start_button.setVisibility(View.GONE);
        }

        start_button.setOnClickListener(new StartFragmentClickListener(this));

        return view;
    }
}
