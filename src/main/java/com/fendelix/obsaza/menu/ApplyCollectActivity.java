/*
 * Shows every AppEntity row stored in the collect.db database through xUtils, with CollectAdapter
 * rendering each row in a list. onCreate injects the annotated views, opens the database and calls
 * loadCollection. A tap on a row opens SoftwareDetailsActivity with that entity serialized under
 * the key apk_apk.
 */
package com.fendelix.obsaza.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 应用收藏界面
 *
 */
public class ApplyCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.downmanager_header)
	private TopHeader header;
	public DbUtils dbUtils;
	//展示收藏应用
	@ViewInject(R.id.collect_listview)
	ListView collectList;
	//提示无收藏应用
	@ViewInject(R.id.collect_null)
	ImageView emptyView;

	List<AppEntity> appEntities 						= new ArrayList<AppEntity>();
	AbstractHolderAdapter<AppEntity> collectAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_main);
		ViewUtils.inject(this);

		dbUtils = DbUtils.create(this,"collect.db");
		header.setTitle("应用收藏");
		loadCollection();
	}

	/**
	 * 加载收藏 
	 */
	@SuppressWarnings("unchecked")
	public void loadCollection() {
		try {
			if (appEntities != null) {
				// The query result replaces this list reference right after, so the clear only
				// empties the previous instance.
				appEntities.clear();
			}
			//appEntities装入的是借助AppEntity查询的表中全部数据
			appEntities = dbUtils.findAll(Selector.from(AppEntity.class));
			
			//当为空时，无收藏 
			if (appEntities == null) {
				// A null result shows the empty image. An empty non-null list takes neither
				// branch, so the views keep their layout defaults.
				emptyView.setVisibility(View.VISIBLE);
			} else if (appEntities.size() != 0) { 
				//当不为空，进行加载
				//数据适配器适配数据，controller连接数据和视图
				collectAdapter = new CollectAdapter(this, this, appEntities,      
						R.layout.collect_item);
				collectList.setAdapter(collectAdapter);
				emptyView.setVisibility(View.GONE);
				collectList.setVisibility(View.VISIBLE);
				// The click listener is attached only when rows were found.
				collectList.setOnItemClickListener(ApplyCollectActivity.this);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 当应用程序的收藏列表中任意一项点击时，进入该应用的详情页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ApplyCollectActivity.this,
				SoftwareDetailsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes appEntities directly, the same list handed to the adapter, so the
		// tapped row maps to its entity.
		bundle.putSerializable("apk_apk", appEntities.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
