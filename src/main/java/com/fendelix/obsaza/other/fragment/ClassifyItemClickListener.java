/*
 * Opens NavigationActivity for a tapped category in ClassifyFragment's grid, after showing its
 * type name in a toast. The grid position indexes fragment.infos directly. The intent carries,
 * under "object", a NavigationIntentBean built from the type name, the "apk_type_list" key, the
 * type id and two false flags.
 */
package com.fendelix.obsaza.other.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendelix.obsaza.bean.NavigationIntentBean;
import com.fendelix.obsaza.navigation.NavigationActivity;
import com.fendelix.obsaza.tools.ToastUtil;

//分类信息点击事件
class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
	final ClassifyFragment fragment;

	ClassifyItemClickListener(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// A null entry in infos is skipped, so tapping it does nothing.
		if(fragment.infos.get(position)!=null){
			ToastUtil.showMessage(fragment.context3, fragment.infos.get(position).getType_name());
			//应用分类详情
			Intent intent = new Intent(fragment.context3, NavigationActivity.class);
			NavigationIntentBean bean = new NavigationIntentBean(fragment.infos.get(position)
					.getType_name(), "apk_type_list", fragment.infos.get(position)
					.getType_id(), false, false);
			intent.putExtra("object", bean);
			fragment.context3.startActivity(intent);
		}

	}
}
