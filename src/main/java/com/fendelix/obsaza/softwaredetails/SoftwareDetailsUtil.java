/*
 * Shared helpers for the app details page: collapsible sections, the screenshot and feedback
 * strips, the security check rows, and the report flow. Reporting runs sendReport, which signs the
 * URL and sends a GET, then ReportCallback, then handleReportResult, which posts a message to
 * reportHandler. progressDialog and reportHandler are static, so every details page shares them.
 */
package com.fendelix.obsaza.softwaredetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.TextFilter;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.ApkDetailsScrollview;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareDetailsUtil {

	/**
	 * Assigned by ReportCallback.onSuccess just before handleReportResult runs; being static, it
	 * holds only the most recent dialog.
	 */
	static ProgressDialog progressDialog;
	
	public static Handler reportHandler = new ReportHandler();

	/**
	 * 展开或收起布局，并切换箭头图标
	 * 
	 * @param layout
	 * @param imageview
	 */
	public static void toggleLayout(LinearLayout layout, ImageView imageview) {
		// The layout's own visibility is the toggle state. GONE expands it and swaps in the up
		// arrow; VISIBLE or INVISIBLE collapses it to GONE.
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
			imageview.setBackgroundResource(R.drawable.softwaredetails_contraction_up);
		} else {
			layout.setVisibility(View.GONE);
			imageview.setBackgroundResource(R.drawable.softwaredetails_show_down);

		}

	}

	/**
	 * 展开与收缩
	 * 
	 * @param view
	 * @param text
	 */
	public static void toggleExpand(TextView view, TextView text) {
		// The state lives in the button label. While it reads 展开 the text is collapsed, so a tap
		// lifts the line limit and relabels it. Any other label collapses back to three lines with
		// an end ellipsis.
		if (view.getText().equals("展开")) {
			text.setSingleLine(false);
			text.setEllipsize(null);
			view.setText("收缩");
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.softwaredetails_contraction_up, 0);
		} else {
			text.setMaxLines(3);
			text.setEllipsize(TextUtils.TruncateAt.END);
			view.setText("展开");
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.softwaredetails_show_down, 0);
		}

	}

	
	
	public static void loadDetailImages(AppEntity appEntity,Context context,
			ApkDetailsScrollview scrollview,ApkDetailsScrollview feedbackScrollView,PopupWindow feedbackPopup) {

		// The same imagesData array feeds both the strip and its click listener, so a thumbnail's
		// position matches the index EvaluationFigure opens at.
		String[] imagesData = appEntity.getApk_img().split(",");
		TypedArray imgs = context.getResources().obtainTypedArray(R.array.softwaredetials_feedback_img);
		String[] names = context.getResources().getStringArray(R.array.softwaredetials_feedback_text);
		
		scrollview.getNetImgData(context,imagesData, new EvaluationImageClickListener(context,imagesData));
		feedbackScrollView.getLocalImgTextData(context,imgs, names, new FeedbackItemClickListener(context, appEntity, feedbackScrollView));
	
	}

	/**
	 * 展示安全状态
	 */
	public static void showSecurityStatus(ViewGroup parentView, String content,Context context) {
		// content needs at least nine comma-separated values, because the second loop reads
		// status[0] to status[8]. A 0 leaves a row untouched, a 1 shows the fixed label, and any
		// other value is appended to the label.
		String[] status = content.split(",");
		int[] layout = { R.id.details_security_official, R.id.details_security_advertisement, R.id.details_security_fee,
				R.id.details_security_safety };
		int[] text = { R.id.security_official, R.id.security_bound, R.id.security_advertisement, R.id.security_plug_in,
				R.id.security_tariff, R.id.security_leak, R.id.security_gambling, R.id.securit_sexy, R.id.security_safety };
		String[] textContent = { "官网:非官网正版授权", "捆绑:可能存在\"恶意捆绑\""," 广告:", "插件:可能需要安装\"额外插件\"", " 资费:", "泄密:可能存在\"泄密隐患\"", "赌博:可能涉及\"非法聚赌\"", "色情:可能存在\"淫秽色情\"", "安全:非通过\"示例安全中心\"审核" };
		int index1 = 0;
		for (int i = 0; i < status.length; i++) {
			// Only positions 0, 2, 4 and 8 have a summary badge, and index1 maps them in order
			// onto layout[0..3]. Example: with status 0,1,0,0,5,0,0,0,0, position 4 is nonzero, so
			// layout[2] gets the highlighted background.
			if (i == 0 || i == 2 || i == 4 || i == 8) {
				if (!status[i].equals("0")) {
					TextView view = (TextView) parentView.findViewById(layout[index1]);
					view.setBackgroundResource(R.drawable.bnt_shape_software_detail_type1);
				}
				index1++;
			}

		}

		// Same example: position 1 is 1, so its row shows textContent[1]. Position 4 is 5, so its
		// row shows textContent[4] followed by 5. Both rows turn red with the fail icon.
		for (int i = 0; i < text.length; i++) {
			TextView view = (TextView) parentView.findViewById(text[i]);
			if (!status[i].equals("0")) {
				if (status[i].equals("1")) {
					showFailText(view,context,textContent[i]);
				} else {
					showFailText(view, context,textContent[i] + status[i]);
				}
			}

		}

	}

	private static void showFailText(TextView view,Context context, String content){
		// setCompoundDrawables needs explicit bounds, so the drawable is sized to its intrinsic
		// width and height first.
		Drawable img_fail = context.getResources().getDrawable(R.drawable.softwaredetails_fail);
        img_fail.setBounds(0,0,img_fail.getIntrinsicWidth(),img_fail.getIntrinsicHeight());
        view.setTextColor(Color.parseColor("#EE0000"));
		view.setText(content);
		view.setCompoundDrawables(img_fail, null, null, null);
		
	}

	/**
	 *点击反馈项  并发送举报请求
	 */
	static void sendReport(Context context,AppEntity appEntity,View view ,String reportContent) {
		// The request runs asynchronously; the reply arrives in ReportCallback.
		String detailsUrl =buildReportUrl(context, appEntity, view, reportContent);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, detailsUrl, new ReportCallback(context));
	}
	/**
	 * 拼接举报的url
	 * @param context
	 * @param appEntity
	 * @param view
	 * @param reportContent
	 * @return
	 */
	private static String buildReportUrl(Context context,AppEntity appEntity,View view,String reportContent){
		// The view id is sent as the feedback type. reportContent is null when an icon is tapped
		// directly.
		String detailsUtl = ApiUrls.getReportUrl(context, String.valueOf(appEntity.getApk_id()), String.valueOf(view.getId()),reportContent);
		detailsUtl = RequestSigner.signUrl(detailsUtl);
		return detailsUtl;
		
	}

	/**
	 * 举报反馈 接收信息后 根据发回来的 error 值 进行相应处理
	 */
	static void handleReportResult(String result) {
		// what ends as 1 when error equals 100000 and 2 for any other error value. It stays 0 if
		// the body is not JSON or lacks error. The message is sent in every case.
		Message msg =new Message();
		try {
			JSONObject details = new JSONObject(result);
			String error = details.getString("error");
			msg.what=1;//准备数据
			if (error.equals(String.valueOf(100000))) {
				ToastUtil.showShortIf(SoftwareDetialsFragment.activity, "举报成功！", true);
			}else{
				msg.what=2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		reportHandler.sendMessage(msg);//发送数据
	}

	public static void setupFeedbackPopup(Context context,View feedbackView,final PopupWindow popupWindow,ApkDetailsScrollview scrollview,AppEntity appEntity) {
		// Focusable lets the EditText take input, and ADJUST_RESIZE keeps the field above the soft
		// keyboard. The background drawable together with outside touch lets a tap outside close
		// the popup.
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setBackgroundDrawable(SoftwareDetialsFragment.activity.getResources().getDrawable(R.drawable.scan_mask));
	
		final EditText editText = (EditText) feedbackView.findViewById(R.id.feedback_edit);
		final TextView sendTextView = (TextView) feedbackView.findViewById(R.id.feedback_report);
		LinearLayout lLayout = (LinearLayout) feedbackView.findViewById(R.id.feedback_dismiss);
		// 取消反馈
		lLayout.setOnClickListener(new PopupDismissListener(popupWindow));
		TextFilter textFilter =new TextFilter();
		editText.addTextChangedListener(new LineLimitWatcher(textFilter,editText));
		// 发送举报
		sendTextView.setOnClickListener(new ReportSubmitListener(editText, scrollview, context, appEntity, popupWindow));
	}
	

}
