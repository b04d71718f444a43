/*
 * Builds the settings screen. It sets the header title, loads the row data from parallel string
 * and icon resource arrays, reads each row's saved checkbox state, and attaches a SetupAdapter. An
 * empty LinearLayout with the frame background is added as a footer to close the bottom of the
 * list.
 */
package com.fendelix.obsaza.setup;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.SetupData;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 设置
 * 
 *
 */
public class SetupListActivity extends BaseActivity {
	TopHeader header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setup);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("手机设置");
		ListView listView = (ListView) findViewById(R.id.listView);
		SetupAdapter adapter = new SetupAdapter(loadSetupItems(), this);
		// The footer must be added before setAdapter, which older ListView versions require for
		// footers.
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundResource(R.drawable.setup_item_frame);
		listView.addFooterView(line);
		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * 加载数据
	 * 
	 * @return 设置项列表
	 */
	private List<SetupData> loadSetupItems() {
		// The text and icon arrays are read by the same index, so the icon array must have at
		// least as many entries as the text array.
		String[] text = getResources().getStringArray(R.array.my_setlayout);
		TypedArray icon = getResources().obtainTypedArray(R.array.my_seticon);
		List<SetupData> items = new ArrayList<SetupData>();
		for (int i = 0; i < text.length; i++) {
			SetupData item = new SetupData();
			item.settextid(text[i]);
			// A missing icon resource at index i falls back to -1.
			item.setpictureId(icon.getResourceId(i, -1));
			item.setAnimation(null);
			// getOption returns false for positions above 5, so the click rows start unchecked.
			item.setcheckedItem(SetupViewHolder.getOption(i, getBaseContext()));
			items.add(item);
		}
		return items;
	}

}
