/*
 * Shows a full-screen download prompt centred over the given view as soon as it is constructed.
 * The continue and schedule buttons pass the checkbox state to the VisibilityCallback as
 * onContinueDownload or onReserveDownload. A click on any of the three controls, including the
 * "no" area, then dismisses the window. The window sits in a static field that PopupKeyListener
 * also uses to dismiss it on key events.
 */
package com.fendelix.obsaza.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fendelix.obsaza.interfac.VisibilityCallback;

import org.FendeLix.R;

public class DownloadPromptPopup implements View.OnClickListener {

    private View contentView;
    /**
     * Static so that PopupKeyListener can reach it. Each new popup replaces the reference, so only
     * the most recently built window is held here.
     */
    public static PopupWindow popupWindow;
    private LinearLayout noButton;
    private Button continueButton;
    private Button scheduleButton;
    private CheckBox selectCheckBox;
    private VisibilityCallback listener;
    private Context context;

    public DownloadPromptPopup(Context context,View view, VisibilityCallback listener) {
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.ppw_download_prompt, null);
        noButton = (LinearLayout) contentView.findViewById(R.id.ppw_no);
        continueButton = (Button) contentView.findViewById(R.id.ppw_continue_btn);
        scheduleButton = (Button) contentView.findViewById(R.id.ppw_schedule_btn);
        selectCheckBox = (CheckBox) contentView.findViewById(R.id.ppw_select_ckb);
        // The window covers the anchor's screen.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        noButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        // The content view has to be able to take focus for PopupKeyListener to receive key
        // presses.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new PopupKeyListener(this));
        popupWindow.showAtLocation(view, Gravity.CENTER, -1, -1);
    }

    @Override
    public void onClick(View arg0) {
        // A click on ppw_no falls to default, so no callback runs and the window just closes.
        switch (arg0.getId()) {
            case R.id.ppw_continue_btn:
                listener.onContinueDownload(selectCheckBox.isChecked());
                break;
            case R.id.ppw_schedule_btn:
                listener.onReserveDownload(selectCheckBox.isChecked());
                break;
            default:
                break;
        }
        popupWindow.dismiss();

    }
}
