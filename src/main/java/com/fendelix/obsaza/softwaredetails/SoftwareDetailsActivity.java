/*
 * Builds the app details screen: a header with a back action and two tabs, the app description and
 * a list of recommended apps. The caller passes either a whole AppEntity under apk_apk or just an
 * apk_id. The description fragment receives whichever one is present, under its own argument key,
 * and loads from it.
 */
package com.fendelix.obsaza.softwaredetails;

import android.os.Bundle;
import android.view.Window;

import com.fendelix.obsaza.base.ApkFragment;
import com.fendelix.obsaza.base.BaseFragmentActivity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.FragBean;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.view.FragAcLayout;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 软件详情
 */
public class SoftwareDetailsActivity extends BaseFragmentActivity{
	private TopHeader header;
	private AppEntity appEntity=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.softwaredetails_activity);
		
		header =(TopHeader) findViewById(R.id.downmanager_header);
		header.setBackClickListener(new ActivityClickListener(this));
		
		appEntity=(AppEntity)getIntent().getSerializableExtra("apk_apk");//intent 传来的参数
 
		Bundle args=new Bundle();
		
		// With a full entity the title is known now; with only an id the fragment has to fetch the
		// details, so a generic title is shown.
		if (appEntity!=null) {
			header.setTitle(appEntity.getApk_name());
			args.putSerializable("APP_Fragment_APK",appEntity);			
		} else {
			header.setTitle("软件详情");
			args.putString("APP_Fragment_Id", getIntent().getStringExtra("apk_id"));  
		}
		List<FragBean> list = new ArrayList<FragBean>();
		FragBean bean1 = new FragBean();
		bean1.setmText("应用描述");
		SoftwareDetialsFragment fragmenta =new SoftwareDetialsFragment();
		// SoftwareDetialsFragment.initView reads APP_Fragment_APK first and falls back to
		// APP_Fragment_Id only when that is absent.
		fragmenta.setArguments(args);
		bean1.setmFragment(fragmenta);
		list.add(bean1);

		FragBean bean2 = new FragBean();
		bean2.setmText("相关推荐");
		// The recommendation tab's list URL is built from the arguments exchange_list and 1.
		String appurl = ApiUrls.getAppListUrl("exchange_list", "1");//获取其他app 的信息
		ApkFragment fragmentb =new ApkFragment(appurl,false);
		fragmentb.setClickable(Boolean.valueOf(false));
		bean2.setmFragment(fragmentb);
		list.add(bean2);

		//应用信息加载在fragmentmanager_all
		FragAcLayout fragmentmanager_all = (FragAcLayout)findViewById(R.id.fragmentmanager_all);
		fragmentmanager_all.initAll(list);
		
	}
	
	/**
	 * Ends this activity, returning to the screen that started it.
	 */
	public void goBack() {
		this.finish();
	}
	
}
