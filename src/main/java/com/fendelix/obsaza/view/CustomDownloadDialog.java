/*
 * Pressing confirm swaps the body text for a progress bar and calls startDownload, which saves the
 * file from the bean's URL to its path through xUtils. Progress moves the bar, and success passes
 * the path to the DownloadCallback given to setCallback. Failure restores the text with a retry
 * label so confirm can be pressed again. Cancel dismisses the dialog and stops the running
 * download through mHttpHandler. Views exist only after onCreate, so the methods that touch them
 * need the dialog shown first.
 */
package com.fendelix.obsaza.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fendelix.obsaza.bean.CustomDownloadDailogBean;
import com.fendelix.obsaza.interfac.DownloadCallback;
import com.fendelix.obsaza.tools.AppLogger;

import org.FendeLix.R;

import java.io.File;

public class CustomDownloadDialog extends Dialog implements View.OnClickListener {
	private TextView titleTv;
	TextView contentTv;
	Button ensureBtn;
	private Button cancleBtn;
	ProgressBar progressBar;

	private Context context;
	/**
	 * Handle of the running download, kept so cancel can stop it; null until confirm is first
	 * pressed.
	 */
	private HttpHandler mHttpHandler;
	CustomDownloadDailogBean mDailogInfo;
	DownloadCallback mCallback;

	public CustomDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDownloadDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CustomDownloadDialog(Context context, int theme,
			CustomDownloadDailogBean mCustomDailogInfo) {
		super(context, theme);
		this.context = context;
		this.mDailogInfo = mCustomDailogInfo;
		// Touching outside closes the dialog directly, without passing through onClick.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_download_dialog);
		titleTv = (TextView) findViewById(R.id.custom_download_dialog_title);
		contentTv = (TextView) findViewById(R.id.custom_download_dialog_content);
		ensureBtn = (Button) findViewById(R.id.custom_download_dialog_sure);
		cancleBtn = (Button) findViewById(R.id.custom_download_dialog_cancel);
		progressBar = (ProgressBar) findViewById(R.id.custom_download_dialog_pbar);

		cancleBtn.setOnClickListener(this);
		ensureBtn.setOnClickListener(this);
		titleTv.setText(mDailogInfo.getTitle());
		contentTv.setText(mDailogInfo.getContent());
		ensureBtn.setText(mDailogInfo.getEnsure());
		cancleBtn.setText(mDailogInfo.getCancel());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.custom_download_dialog_cancel:
			this.dismiss();
			if (mHttpHandler != null) {
				mHttpHandler.cancel();
			}
			break;
		case R.id.custom_download_dialog_sure:
			// Disabled so repeated taps do not start parallel downloads; onFailure enables it
			// again.
			ensureBtn.setClickable(false);
			setVisibility(true);
			startDownload();
			break;
		default:
			break;
		}

	}

	/**
	 * Replaces the listener set in onCreate, so after this call confirm no longer starts
	 * startDownload by itself.
	 */
	public void setOnclickEnsrue(View.OnClickListener onclickEnsrue) {
		ensureBtn.setOnClickListener(onclickEnsrue);
	}

	public Button getEnsureBtn() {
		return ensureBtn;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void startDownload() {
		HttpUtils httpUtils = new HttpUtils();
		// The flags after the path enable resuming a partial file and disable automatic renaming,
		// so the file lands at exactly getDownloadPath.
		mHttpHandler = httpUtils.download(mDailogInfo.getDownloadUrl(),
				mDailogInfo.getDownloadPath(), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Gives a whole percentage: 37 of 150 bytes is 24.67, rounded to 25, then
						// divided and multiplied by 100 back to 25.0.
						double curr = Math.round((double) current / total
								* 100.0) / 100.0 * 100.0;
						progressBar.setProgress((int) curr);
						AppLogger.logError("插件下载精度条", curr + "");
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						// setCallback must have been called before the download completes, because
						// mCallback is used here without a null check.
						mCallback.DownloadSuccess(
								mDailogInfo.getDownloadPath());

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ensureBtn.setClickable(true);
						ensureBtn.setText("重 试");
						setVisibility(false);
						contentTv.setText("下载失败,是否重试?");

					}
				});
	}

	// 设置界面 显示和隐藏
	public void setVisibility(boolean isShow) {
		if (isShow) {
			contentTv.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	public void setCallback(DownloadCallback callback) {
		mCallback = callback;
	}

}
