/*
 * Keeps recent search keywords in SharedPreferences as one comma-joined string, newest first, and
 * shows them in a ListView with a footer row that clears the history. Keyword and footer clicks
 * are reported to the context, which must implement RefreshCallback because the constructor casts
 * it. loadHistory must run before any click, since onItemClick reads the keywords array it fills.
 */
package com.fendelix.obsaza.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendelix.obsaza.interfac.RefreshCallback;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

public class SearchHistoryController implements AdapterView.OnItemClickListener {
	private SharedPreferences preferences;
	private Context context;
	private RefreshCallback listener;
	private ListView listView;
	private String historyKey;
	private SharedPreferences.Editor editor;
	private String[] keywords;
	/**
	 * Upper bound on stored keywords; the oldest are cut off when saving.
	 */
	private int maxHistorySize=5;
	SearchHistoryController (Context context,ListView listView,String prefereceName,String historyKey){
		this.context=context;
		this.historyKey=historyKey;
		this.listener=(RefreshCallback) context;
		this.listView=listView;
		this.preferences=context.getSharedPreferences(prefereceName, Context.MODE_PRIVATE);
		editor=preferences.edit();
		// The footer sits after the keyword rows, so its position equals keywords.length.
		listView.addFooterView(LayoutInflater.from(context).inflate(R.layout.search_list_eliminate, null));
		listView.setOnItemClickListener(this);
	}
	public void saveKeyword(String keyword){
		if(!TextUtils.isEmpty(keyword)) {
			String history=preferences.getString(historyKey, null);
			// The leading comma lets the ",keyword," check match the first entry too, since every
			// stored entry ends with a comma. For example, "a,b," becomes ",a,b,", which contains
			// ",a,".
			String s=","+history;
			// A keyword already present fails both tests, so the stored string is left unchanged
			// and the keyword is not moved to the front.
			if(!TextUtils.isEmpty(history)&&!s.contains(","+keyword+",")) {
				StringBuilder sb=new StringBuilder(history);
				sb.insert(0, keyword+",");
				String[] sequence=sb.toString().split(",");
				// With the limit of 5, history "a,b,c,d,e," plus "f" splits into six entries, so
				// only "f,a,b,c,d," is kept.
				if(sequence.length>maxHistorySize){
					String str="";
					for(int i=0;i<maxHistorySize;i++){
						str=str+sequence[i]+",";
					}
					editor.putString(historyKey, str);
				} else {
					editor.putString(historyKey, sb.toString());
				}
			} else if(TextUtils.isEmpty(history)||!s.contains(","+keyword+",")) {
				editor.putString(historyKey, keyword+",");
			}
			editor.commit();
		}
	}
	public Boolean loadHistory(){
		String data=preferences.getString(historyKey, null);
		if(!TextUtils.isEmpty(data)){
			// split drops the trailing empty entry left by the final comma.
			keywords=data.split(",");
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, R.layout.search_list_history, keywords);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
		} else {
			return false;
		}
		return true;
	}
	private void clearHistory(){
		// clear() removes every key in this preferences file, not only historyKey.
		editor.clear().commit();
		listView.setVisibility(View.GONE);
		ToastUtil.showMessage(context, "\u5386\u53f2\u8bb0\u5f55\u5df2\u6e05\u7a7a");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past keywords.length belong to the clear footer.
		if(position<keywords.length){
			AppLogger.logDebug(keywords[position]);
			if(listener!=null){
				listener.onMessage(keywords[position]);
			}
		} else {
			clearHistory();
			if(listener!=null){
				listener.onRefresh();
			}
		}
	}
}
