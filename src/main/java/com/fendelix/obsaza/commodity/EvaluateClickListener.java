/*
 * Routes clicks from the evaluation screen's submit button and add-picture view. Submit checks the
 * trimmed comment length before it shows the loading dialog and posts. Add-picture opens the photo
 * picker only while fewer than five pictures are chosen.
 */
package com.fendelix.obsaza.commodity;

import android.view.View;

import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.ToastUtil;

import org.FendeLix.R;

/**
 * 评价点击监听
 */
class EvaluateClickListener implements View.OnClickListener{
	final ProductEvaluateActivity activity;

	EvaluateClickListener(ProductEvaluateActivity productEvaluateActivity) {
		activity = productEvaluateActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commo_evaluation:
			//评论
			if (activity.commentEdit.getText().toString().trim().length() == 0) {
			
				ToastUtil.showShort(activity.getBaseContext(), "评论内容不能为空！");
			}else if (activity.commentEdit.getText().toString().trim().length() < 10) {
			
				ToastUtil.showShort(activity.getBaseContext(), "评论内容不能少于10个字！");
			}else {
				activity.loadingDialog.show();
				activity.submitEvaluation();
			}
			break;

		case R.id.added_pic:
			//图片选择
			if ( !DeviceUtils.isRepeatClick(500L)) {
				if (activity.pictures.size() < 5) {
					activity.photoPicker.showPopup();
				}else {
					ToastUtil.showShort(activity.getBaseContext(), "上传图片不能超过5张");
				}
			}
			break;
		}
		
	}
	
}
