/*
 * Dispatches clicks on the details page by view id. Two ids toggle the intro/description
 * expansion, two others toggle the safety check and feedback sections, the collect button adds or
 * removes the entity through fragment.dbUtils, and share opens ShareHelper. It reads and writes
 * fragment fields directly, so those views and dbUtils must be set before clicks arrive.
 */
package com.fendelix.obsaza.softwaredetails;

import android.view.View;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ShareHelper;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

/**
 * Click listener for the views of the software details page
 * 软件详情页各按钮的点击事件
 */
class FragmentClickListener implements View.OnClickListener {

    /** Reference mark of SoftwareDetialsFragment */
	final SoftwareDetialsFragment fragment;
	
	/**
	 * @param fragment Reference mark of SoftwareDetialsFragment
	 */
	FragmentClickListener(SoftwareDetialsFragment fragment) {
		this.fragment = fragment;
	}
	
	

    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public void onClick(View v) {
				switch (v.getId()) {
				case R.id.open_description:
				    // Both of these ids toggle the same pair of views.
				    SoftwareDetailsUtil.toggleExpand(fragment.introView, fragment.descriptionView);
					break;
				case R.id.details_official_introduction:
				    SoftwareDetailsUtil.toggleExpand(fragment.introView, fragment.descriptionView);
					break;
				case R.id.details_safetycheck:
				    SoftwareDetailsUtil.toggleLayout(fragment.safetyCheckResult, fragment.safetyCheckArrow);
					break;
				case R.id.details_feedback_open:
				    SoftwareDetailsUtil.toggleLayout(fragment.feedbackLayout, fragment.feedbackImage);
					break;
				case R.id.details_collect:
					// Collect clicks are ignored until appEntity has been loaded.
					if (fragment.appEntity != null) {
						try {
							// If collectable is true, the entity is saved and the icon set to
							// soft_collect. Otherwise the first stored row with the same apk_id is
							// deleted and the icon set to soft_collect_no. On DbException the flag
							// and icon stay unchanged.
							if (fragment.collectable) {
								fragment.dbUtils.saveBindingId(fragment.appEntity);
								fragment.collectButton.setBackgroundResource(R.drawable.soft_collect);
								ToastUtil.showShort(SoftwareDetialsFragment.activity, "\u6536\u85cf\u6210\u529f");
								fragment.collectable = false;
							} else {
								AppEntity app = fragment.dbUtils.findFirst(Selector.from(AppEntity.class)
										.where("apk_id", "=", fragment.appEntity.getApk_id()));
								fragment.dbUtils.delete(app);
								fragment.collectButton.setBackgroundResource(R.drawable.soft_collect_no);
								fragment.collectable = true;
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					break;
				case R.id.details_share:
                    // ShareHelper is created only when DeviceUtils.isRepeatClick(2000L) returns
                    // false.
                    if (!DeviceUtils.isRepeatClick(2000L)) {
                        new ShareHelper(SoftwareDetialsFragment.activity, 1);
                    }
				    break;
				default:
					break;
				}
				
			

	}
}
