/*
 * Shows the apps of one category group, chosen by the ClassifyActivityBean carried under
 * "classify" in the host activity's intent. initView inflates the layout, reads that bean, wires
 * up the grid and then posts a signed request. ClassifyRequestCallback passes the response body to
 * handleResponse, which replaces infos and app_list, fills the hot scroller and the grid, and
 * shows the content. context3, infos and app_list are package-visible because the click listeners
 * and the callback in this package read them.
 */
package com.fendelix.obsaza.other.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fendelix.obsaza.adapter.ClassifyAdapter;
import com.fendelix.obsaza.base.BaseFragment;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.ClassifyActivityBean;
import com.fendelix.obsaza.bean.ClassifyInfoBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.view.ApkDetailsScrollview;
import com.fendelix.obsaza.view.ClassifyGridView;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类
 *
 */
public class ClassifyFragment extends BaseFragment {


	private ImageView hotRecommendImg, softwareGameImg;
	private TextView softwareGameText;
	private LinearLayout apkIcoLayout;
	private ApkDetailsScrollview hotScroll;// 热门推荐
	private ClassifyGridView gridView;
	private ScrollView scrollView;

	private ClassifyActivityBean classifyBean;// 分类软件/游戏
	/**
	 * Set to the host activity in onAttach. initView casts it back to Activity to read the intent,
	 * so it must be set before initView runs.
	 */
	Context context3;//上下文
	/**
	 * Copied from the bean. A value of 1 selects getFreeApkTypeUrl, and any other value selects
	 * getPaidApkTypeUrl.
	 */
	private int type;
	List<ClassifyInfoBean> infos = new ArrayList<ClassifyInfoBean>();
	List<AppEntity> app_list = new ArrayList<AppEntity>();
	private ViewGroup rootView;

	//软件游戏点击事件
	View.OnClickListener appClickListener = new ClassifyAppClickListener(this);
	//分类信息点击事件
	AdapterView.OnItemClickListener itemClickListener = new ClassifyItemClickListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context3 = activity;
	}

	/**
	 * 加载布局
	 */
	private void initViews() {
		// Requires rootView and classifyBean to be set already, which initView does before calling
		// this.
		hotRecommendImg = (ImageView) rootView.findViewById(R.id.classify_hot_recommend);
		softwareGameImg = (ImageView) rootView.findViewById(R.id.classify_software_game_img);
		softwareGameText = (TextView) rootView.findViewById(R.id.classify_software_game_text);
		apkIcoLayout = (LinearLayout) rootView.findViewById(R.id.classify_apk_ico_lay);
		hotScroll = (ApkDetailsScrollview) rootView.findViewById(R.id.classify_hot_scroll);
		gridView = (ClassifyGridView) rootView.findViewById(R.id.classify_gridview);
		scrollView = (ScrollView) rootView.findViewById(R.id.classify_scroll);
		// 分类 软件还是游戏
		softwareGameText.setText(classifyBean.getClassifyText());
		// 加载分类信息
        final ClassifyAdapter classifyAdapter = new ClassifyAdapter(context3, infos);
        // The grid starts with whatever infos holds, which is empty on first load; handleResponse
        // later sets a new adapter on the parsed list.
        gridView.setAdapter(classifyAdapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 请求分类信息
	 */
	private void requestClassifyData() {
        String url = buildUrl();
        HttpUtils http = new HttpUtils();
        // The request is asynchronous, and its result arrives through ClassifyRequestCallback.
        http.send(HttpRequest.HttpMethod.POST, url, new ClassifyRequestCallback(this));
    }

	private String buildUrl() {
        String url = type == 1 ? ApiUrls.getFreeApkTypeUrl() : ApiUrls.getPaidApkTypeUrl();
        // Whichever URL is chosen, RequestSigner signs it before use.
        return RequestSigner.signUrl(url);
    }


	public void handleResponse(String result) {
		Message msg = new Message();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws JSONException when error or items is missing. That lands in the
			// catch below before either list is cleared, so both lists stay as they were.
			String error = jsonObject.getString("error");

			String items = jsonObject.getString("items");

			// Codes are compared as strings. "100000" parses the lists, "100004" leads to no
			// action, and any other code goes to ResponseCodeHandler.
			if (error.equals(String.valueOf(100000))){
                JSONObject jsonObject1 = new JSONObject(items);
                Gson gson = new Gson();
                infos.clear();
                // infos and app_list are rebound to the new lists Gson builds, so adapters created
                // earlier still point at the old, now cleared, lists. For this reason a new
                // ClassifyAdapter is set below.
                infos = gson.fromJson(jsonObject1.getString("apk_type"),
                        new ClassifyInfoTypeToken(this).getType());
                app_list.clear();
                app_list = gson.fromJson(jsonObject1.getString("apk_list"),
                        new AppListTypeToken(this).getType());
                msg.what = 100000;
                // The scroller gets the new app list together with appClickListener, which maps
                // tapped view ids back into app_list.
                hotScroll.getNetImgTextData(context3, app_list, appClickListener);
                final ClassifyAdapter classifyAdapter = new ClassifyAdapter(context3, infos);
                gridView.setAdapter(classifyAdapter);
                super.showContent(rootView);
            }
            else if (!error.equals(String.valueOf(100004))){
                ResponseCodeHandler.getInstance(context3).handleCode(error, true);
            }

		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 1111;
		}
	}

	@Override
	public void initView(ViewGroup container) {
		// Inflated from context3 with no parent. rootView is where initViews looks up views, and
		// it is what showContent receives.
		rootView = (ViewGroup) LayoutInflater.from(context3).inflate(R.layout.navigation_classify, null);
		// The host activity's intent must carry this bean under "classify", because its type and
		// classify text drive the rest of the setup.
		classifyBean = (ClassifyActivityBean) ((Activity) context3).getIntent()
				.getSerializableExtra("classify");
		type = classifyBean.getType();
		initViews();
		// Order matters here. initViews needs classifyBean, and the request must follow initViews
		// because handleResponse writes to hotScroll and gridView.
		requestClassifyData();
	}

	@Override
	protected void refreshData() {

	}

}
