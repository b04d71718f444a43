/*
 * Shows a three-level region picker. onCreate loads the entries whose superior column equals "1"
 * from LandDivideDatabase into provinceNames. It then binds one ArrayAdapter per level to three
 * ListViews, each in its own layout, and only the province layout starts visible. Item clicks on
 * the lists go to RegionSelectListener, CityItemListener and AddressConfirmListener, each given
 * this activity. The tab TextViews share one AddressChooseClickListener, which switches the
 * layouts. The database helper created in onCreate is closed in onDestroy.
 */
package com.fendelix.obsaza.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.LandDivide;
import com.fendelix.obsaza.tools.LandDivideDatabase;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

public class AddressChoose extends BaseActivity{
	/**
	 * These three fields are static, so every instance of the class shares them and they outlive
	 * any one activity.
	 */
	static String selectedProvince;
	static String selectedCity;
	static String selectedDistrict;
	/**
	 * Set only when the intent carries a select_address extra; otherwise it stays null.
	 */
	String title;
	//省份，城市，地区
	List<String> provinceNames = new ArrayList<String>();
	/**
	 * These lists start empty. Each adapter below is built on the same list object, so entries
	 * added later appear once the adapter is notified.
	 */
	List<String> cityNames = new ArrayList<String>();
	List<String> districtNames = new ArrayList<String>();
	private ArrayAdapter<String> provinceAdapter;
	ArrayAdapter<String> cityAdapter;
	ArrayAdapter<String> districtAdapter;
	TextView summaryText;
	private TopHeader header;
	private ListView provinceList;
	private ListView cityList;
	LinearLayout provinceLayout;
	LinearLayout cityLayout;
	LinearLayout districtLayout;
	TextView provinceTab;
	TextView cityTab;
	TextView districtTab;
	ListView districtList;
	LandDivideDatabase landDivideDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		
		header = (TopHeader)findViewById(R.id.downmanager_header);
		header.setTitle("收货地址");
		
		Intent intent = getIntent();
		String aress = intent.getStringExtra("select_address");
		
		// Any select_address value switches the title, even an empty string.
		// PersonalAddressActivity starts this screen without extras, so that path keeps the first
		// title.
		if(aress!=null){
			title = "选择省市";
			header.setTitle("选择省市");
		}
		
		provinceLayout = (LinearLayout)findViewById(R.id.my_set_adresschoose_1);
		cityLayout = (LinearLayout)findViewById(R.id.my_set_adresschoose_2);
		districtLayout = (LinearLayout)findViewById(R.id.my_set_adresschoose_3);
		provinceLayout.setVisibility(LinearLayout.VISIBLE);
		cityLayout.setVisibility(LinearLayout.GONE);
		districtLayout.setVisibility(LinearLayout.GONE);
		provinceTab = (TextView)findViewById(R.id.my_set_adresschoose_sheng_2);
		cityTab = (TextView)findViewById(R.id.my_set_adresschoose_sheng_3);
		districtTab = (TextView)findViewById(R.id.my_set_adresschoose_shi_3);
		summaryText = (TextView)findViewById(R.id.my_set_adresschoose_textview_3);
		
		// Created before the early return below, so onDestroy always has a helper to close.
		landDivideDao = new LandDivideDatabase(this);
		
		List<LandDivide> provinceDivides = landDivideDao.queryDivides("superior=?", new String[] { "1" });
		// With no result, the screen stays up but its lists get no adapters and no item or tab
		// listeners.
		if(provinceDivides==null)
			return;
		for(LandDivide landDivide:provinceDivides){
			provinceNames.add(landDivide.getName());
		}

		provinceAdapter = new ArrayAdapter<String>(this, R.layout.add_address_item, R.id.my_set_adresschoose_textview, provinceNames);
		cityAdapter = new ArrayAdapter<String>(this, R.layout.add_address_item, R.id.my_set_adresschoose_textview, cityNames);
		districtAdapter = new ArrayAdapter<String>(this, R.layout.add_address_item, R.id.my_set_adresschoose_textview, districtNames);
		
		provinceList = (ListView)findViewById(R.id.my_set_adresschoose_listview_1);
		provinceList.setAdapter(provinceAdapter);
		cityList = (ListView)findViewById(R.id.my_set_adresschoose_listview_2);
		cityList.setAdapter(cityAdapter);
		districtList = (ListView)findViewById(R.id.my_set_adresschoose_listview_3);
		districtList.setAdapter(districtAdapter);
		
		
		provinceTab.setOnClickListener(tabClickListener);
		cityTab.setOnClickListener(tabClickListener);
		districtTab.setOnClickListener(tabClickListener);
		provinceList.setOnItemClickListener(new RegionSelectListener(this));
		cityList.setOnItemClickListener(new CityItemListener(this));
		districtList.setOnItemClickListener(new AddressConfirmListener(this));
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		landDivideDao.close();
	}
	
	/**
	 * Field initializers run when the object is constructed, before onCreate, so this listener
	 * already exists when onCreate attaches it to the tabs.
	 */
	View.OnClickListener tabClickListener = new AddressChooseClickListener(this);
}
