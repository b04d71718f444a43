package com.fendelix.obsaza.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.base.ChatType1ViewHolder;
import com.fendelix.obsaza.base.ChatType4ViewHolder;
import com.fendelix.obsaza.base.ChatType5ViewHolder;
import com.fendelix.obsaza.base.ChatType7ViewHolder;
import com.fendelix.obsaza.base.ChatViewHolder;
import com.fendelix.obsaza.base.PushTypeTwoHolder;
import com.fendelix.obsaza.bean.ActivityPushEntity;
import com.fendelix.obsaza.bean.ApplyPushEntity;
import com.fendelix.obsaza.bean.CommodityPushEntity;
import com.fendelix.obsaza.bean.FatherPush;
import com.fendelix.obsaza.bean.PushMessageEntity;
import com.fendelix.obsaza.bean.RulePushEntity;
import com.fendelix.obsaza.push.MessageDispatcher;
import com.fendelix.obsaza.shop.ProductDetailsActivity;
import com.fendelix.obsaza.softwaredetails.SoftwareDetailsActivity;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.fendelix.obsaza.tools.WebViewUtil;
import com.fendelix.obsaza.view.TopHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;

/**
 * 系统消息：推送消息列表（pushMessage.db），点击消息打开它的页面
 */
public class SystemNoticeActivity extends BaseActivity {
	final List<PushMessageEntity> messages = new ArrayList<PushMessageEntity>();
	private SystemNoticeAdapter adapter;
	private ListView listView;
	private BitmapUtils bitmapUtils;
	private final Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		((TopHeader) findViewById(R.id.system_notice_header)).setTitle("系统消息");
		listView = (ListView) findViewById(R.id.system_notice_list);
		bitmapUtils = new BitmapUtils(this);
		adapter = new SystemNoticeAdapter(this);
		listView.setAdapter(adapter);
		loadMessages();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void loadMessages() {
		messages.clear();
		try {
			List<PushMessageEntity> rows = DbUtils.create(this, "pushMessage.db").findAll(
					Selector.from(PushMessageEntity.class));
			if (rows != null) {
				messages.addAll(rows);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	/**
	 * 本页面在前台时到达的推送：保存后刷新列表
	 */
	public void onEventMainThread(PushMessageEntity entity) {
		MessageDispatcher.dispatch(entity.getPushMessage(), this, false);
		loadMessages();
	}

	void bindMessageView(PushMessageEntity entity, ChatViewHolder holder) {
		String json = entity.getPushMessage();
		switch (entity.getType()) {
		case 102:
			RulePushEntity rule = gson.fromJson(json, RulePushEntity.class);
			PushTypeTwoHolder ruleHolder = (PushTypeTwoHolder) holder;
			ruleHolder.getTitleView().setText(rule.getLargeTitle());
			ruleHolder.getTimeView().setText(entity.getTime());
			bitmapUtils.display(ruleHolder.getImageView(), rule.getLargePictureUrl());
			ruleHolder.getImageView().setOnClickListener(new NoticeClickListener(this, 2, rule.getLargeSkipUrl()));
			ruleHolder.getListView().setAdapter(new RuleListAdapter(this, this,
					rule.getMiddleItem() == null ? new ArrayList<RulePushEntity.RuleDate>() : rule.getMiddleItem()));
			break;
		case 104:
			ApplyPushEntity apply = gson.fromJson(json, ApplyPushEntity.class);
			ChatType4ViewHolder applyHolder = (ChatType4ViewHolder) holder;
			bitmapUtils.display(applyHolder.getIcon(), apply.getPictureurl());
			applyHolder.getUpText().setText(apply.getTitle());
			applyHolder.getDownText().setText(apply.getContent());
			applyHolder.getTimeText().setText(entity.getTime());
			holder.getView().setOnClickListener(new NoticeClickListener(this, 1, apply.getAppId()));
			break;
		case 105:
			CommodityPushEntity commodity = gson.fromJson(json, CommodityPushEntity.class);
			ChatType5ViewHolder commodityHolder = (ChatType5ViewHolder) holder;
			bitmapUtils.display(commodityHolder.getChatImage(), commodity.getPictureurl());
			commodityHolder.getChatTime().setText(entity.getTime());
			holder.getView().setOnClickListener(new NoticeClickListener(this, 4, commodity.getCommodityKey()));
			break;
		case 107:
			ActivityPushEntity activity = gson.fromJson(json, ActivityPushEntity.class);
			ChatType7ViewHolder activityHolder = (ChatType7ViewHolder) holder;
			bitmapUtils.display(activityHolder.getImage(), activity.getActivityPictureUrl());
			activityHolder.getUpText().setText(activity.getTitle());
			activityHolder.getDownText().setText(activity.getContent());
			activityHolder.getTimeText().setText(entity.getTime());
			holder.getView().setOnClickListener(new NoticeClickListener(this, 2, activity.getActivitySkipUrl()));
			break;
		default:
			FatherPush general = gson.fromJson(json, FatherPush.class);
			ChatType1ViewHolder generalHolder = (ChatType1ViewHolder) holder;
			generalHolder.getBodyText().setText(general.getContent());
			generalHolder.getTimeText().setText(entity.getTime());
			break;
		}
	}

	/**
	 * 打开消息的目标：1 应用详情，2 网页，4 商品详情
	 */
	void openTarget(int type, String target) {
		if (target == null || target.equals("")) {
			return;
		}
		if (type == 1) {
			Intent intent = new Intent(this, SoftwareDetailsActivity.class);
			intent.putExtra("apk_id", target);
			startActivity(intent);
		} else if (type == 4) {
			ProductPrefs.getInstance(this).setLink(target);
			startActivity(new Intent(this, ProductDetailsActivity.class));
		} else {
			openWebPage(target);
		}
	}

	void openWebPage(String url) {
		Intent intent = new Intent(this, WebViewUtil.class);
		intent.putExtra("Url", url);
		intent.putExtra("Title", "系统消息");
		startActivity(intent);
	}

	static class NoticeClickListener implements View.OnClickListener {
		final SystemNoticeActivity activity;
		private final int type;
		private final String target;

		NoticeClickListener(SystemNoticeActivity activity, int type, String target) {
			this.activity = activity;
			this.type = type;
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			activity.openTarget(type, target);
		}
	}
}
