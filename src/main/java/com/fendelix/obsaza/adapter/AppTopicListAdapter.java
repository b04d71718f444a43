/*
 * Feeds a RefreshListView with a mixed list of app rows and topic rows, chosen by each entity's
 * type key, "apk" or "topic". getItemViewType reports the view type and also swaps the shared
 * image loader and the list's task handler. getView then inflates the matching layout through
 * ViewHolder and fills it with bindApp or bindTopic. Any other key gets an empty View. App rows
 * read their download task from the download manager's per-package map. onDownloadStateChanged
 * writes a new state into both the row entity and that map before asking the list to redraw.
 */
package com.fendelix.obsaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.activity.CrashApplication;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.bean.SparseEntity;
import com.fendelix.obsaza.bean.TopicEntity;
import com.fendelix.obsaza.base.ApkItemBinder;
import com.fendelix.obsaza.download.manage.DownloadManager;
import com.fendelix.obsaza.interfac.IntPairCallback;
import com.fendelix.obsaza.other.AppDownloadListener;
import com.fendelix.obsaza.other.ViewHolder;
import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;
import com.fendelix.obsaza.view.RefreshListView;

import java.util.List;

import org.FendeLix.R;

public class AppTopicListAdapter extends BaseAdapter implements IntPairCallback{
	Context context;
	/**
	 * The caller's list is kept by reference, not copied, so every position indexes straight into
	 * it and onDownloadStateChanged changes its entries in place.
	 */
	private List<AppEntity>items;
	/**
	 * Null until getItemViewType has seen an "apk" or "topic" row; after that it holds the loader
	 * for the most recent such row.
	 */
	private BitmapUtils imageLoader;
	private DownloadManager downloadManager;
	private RefreshListView listView;
	
	public AppTopicListAdapter(Context context, RefreshListView view,
			List<AppEntity> items) {
		super();
		this.context = context;
		this.items = items;
		this.downloadManager = CrashApplication.getJUNDownloadManager(context);
		this.listView = view;
		this.listView.PauseOnScrollListener(null, false, true);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}
	/**
	 * Besides returning the type, this switches imageLoader and the list's task handler; bindApp
	 * and bindTopic draw with whichever loader was set here last. An unknown key returns
	 * IGNORE_ITEM_VIEW_TYPE and leaves the loader unchanged.
	 */
	@Override
	public int getItemViewType(int position) {
		String itemType = items.get(position).getType_key();
		int type = IGNORE_ITEM_VIEW_TYPE;
		if(itemType.equals("apk")){
			type = 0;
			imageLoader = BitmapUtilsCache.getBitmapUtils(100, context);
			listView.setTaskHandler(imageLoader);
		}else if(itemType.equals("topic")){
			type = 1;
			imageLoader = BitmapUtilsCache.getBitmapUtils(101, context);
			listView.setTaskHandler(imageLoader);
		}
		return type;
	}
	@Override
	public int getViewTypeCount() {
		// Two types match the values 0 and 1 from getItemViewType; rows typed
		// IGNORE_ITEM_VIEW_TYPE are not recycled by the list.
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AppEntity entity = items.get(position);
		String itemType = entity.getType_key();
		// A null type key throws here, just as it does in getItemViewType.
		if(itemType.equals("apk")){
			holder = ViewHolder.obtain(context, convertView, parent, R.layout.include_apk_item, position);
			bindApp(holder, entity, position);
		}else if(itemType.equals("topic")){
			holder = ViewHolder.obtain(context, convertView, parent, R.layout.include_subject_item, position);
			bindTopic(holder, entity);
		}else{
			// Unknown keys get a fresh empty View, matching IGNORE_ITEM_VIEW_TYPE, so such a view
			// is never handed back as convertView.
			return new View(context);
		}
		return holder.getConvertView();
	}
	
	/**绑定APP信息的方法*/
	public void bindApp(ViewHolder holder, AppEntity entity, int position){
		holder.setText(R.id.app_title_tv, entity.getApk_name()); 
        // "&nbsp;" is replaced first; doing "&nbsp" first would leave a stray ";". For example,
        // "a&nbsp;b" becomes "a b".
        holder.setText(R.id.app_content_tv, entity.getApk_introduction().replace("&nbsp;", " ").replace("&nbsp", " "));
        
		imageLoader.display(holder.findView(R.id.app_ico), entity.getApk_ico());
        // Gold is compared as the exact string "0"; any other value is shown raw with a plus sign,
        // e.g. "5" becomes "+5", and a null gold throws.
        if(entity.getApk_gold().equals("0")){
        	holder.findView(R.id.app_gold_tv).setVisibility(View.GONE);
        }else{
        	holder.findView(R.id.app_gold_tv).setVisibility(View.VISIBLE);
        	holder.setText(R.id.app_gold_tv, "+" + entity.getApk_gold());
        }
        // With a count of 120 and a size of "3.2M" the line reads "120次下载  | 3.2M".
        holder.setText(R.id.app_size_tv, entity.getApk_count() + "次下载" + "  | "+ entity.getApk_size()); 
        
        //绑定APKITEM
        SparseEntity sparseEntity = downloadManager.tasksByPackage.get(entity.getApk_packet());
        // sparseEntity is null when no task is recorded for the package; it is passed on as it is,
        // together with the current list size.
        ApkItemBinder.bindApkItem(context, sparseEntity, holder, position, entity, listView, items.size(), null);
        // The adapter itself is passed as the IntPairCallback, along with the same size, list,
        // holder and position used for binding.
        holder.findView(R.id.app_download_tv).setOnClickListener(new AppDownloadListener(this, items.size(), listView, holder, entity, position, context, null));
	}
	/**绑定专题的信息方法*/
	public void bindTopic(ViewHolder holder, AppEntity entity){
		holder.setText(R.id.spacial_item_title, entity.getTopic_title());
		imageLoader.display(holder.findView(R.id.spacial_item_imgpic), entity.getTopic_imgpic());
		// The style value picks which panel the holder shows and which branch below fills it.
		int topicStyle = entity.getTopic_style();
		//切换布局
		AppStateUtils.showStatePanel(holder, topicStyle, 2);
		// Style 1 fills the introduction, 2 fills icon-and-name slots, and 3 fills text-only
		// slots; any other value sets only the title and picture above.
		switch (topicStyle) {
		case 1://只显示专辑， 款式1
			holder.setText(R.id.spacial_item_introduce, entity.getTopic_introduce());
			break;
		case 2://显示单独应用列表，款式2
				// Each index i needs a matching slot in both rows of getIconAndTextIds(), so the
				// topic list must not be longer than those id arrays.
				for (int i=0;i<entity.getTopicList().size();i++) {
					TopicEntity topicEntity = entity.getTopicList().get(i);
					// Row 0 of the id table holds image view ids and row 1 the matching text ids,
					// so index i pairs an icon with its name; key 100 is the same loader key used
					// for "apk" rows.
					holder.loadImage(holder.getIconAndTextIds()[0][i], topicEntity.getTopic_apk_ico(), 100);
					holder.setText(holder.getIconAndTextIds()[1][i], topicEntity.getTopic_apk_name());
					holder.findView(holder.getIconAndTextIds()[0][i]).setOnClickListener(new TopicItemClickListener(this, topicEntity));
				}
			break;
		case 3:
			// Same slot rule as style 2, but against getSubjectTextIds(), and the tap target is
			// the text rather than an icon.
			for (int i=0;i<entity.getTopicList().size();i++) {
				TopicEntity topicEntity = entity.getTopicList().get(i);
				holder.setText(holder.getSubjectTextIds()[i], topicEntity.getTopic_apk_name());
				holder.findView(holder.getSubjectTextIds()[i]).setOnClickListener(new TopicItemOpenListener(this, topicEntity));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onDownloadStateChanged(int position, int downloadState) {
		AppLogger.logWarn("Lan", "你已经删除了本地apk或者卸载了，回调成功");
		/*修改对应状态*/
		items.get(position).setApk_download_state(downloadState);
		// The map entry exists only when a task is recorded for the package; without one, only the
		// row entity changes.
		if(downloadManager.tasksByPackage.get(items.get(position).getApk_packet())!=null){
			AppLogger.logWarn("Lan", "修改状态成功");
			downloadManager.tasksByPackage.get(items.get(position).getApk_packet()).setApk_download_state(downloadState);
		}
		//通知UI更新
		notifyDataSetChanged();
	}
}
