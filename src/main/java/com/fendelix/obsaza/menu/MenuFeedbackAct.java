/*
 * Collects feedback text and an email address under a header, with countView starting at 200 and a
 * FeedbackTextWatcher attached to the text field. FeedbackSubmitListener handles the submit
 * button. submitFeedback posts a form through ApiRequest, and FeedbackResponseCallback receives
 * the reply; feedbackHandler is also given this activity.
 */
package com.fendelix.obsaza.menu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.tools.ApiRequest;
import com.fendelix.obsaza.view.TopHeader;

import java.util.HashMap;

import org.FendeLix.R;

public class MenuFeedbackAct extends BaseActivity {

    EditText contentInput;
    EditText emailInput;

    String pendingText = "";
    String pendingEmail = "";
    String feedbackText;

    private TextView submitButton;

    TextView countView;

    private TopHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_feedback_act);

        header = (TopHeader) findViewById(R.id.downmanager_header);
        header.setTitle("意见反馈");

        contentInput = (EditText) findViewById(R.id.menu_feedback_text);
        emailInput = (EditText) findViewById(R.id.menu_feedback_email);

        submitButton = (TextView) findViewById(R.id.menu_feedback_submit);
        submitButton.setOnClickListener(submitListener);

        countView = (TextView) findViewById(R.id.menu_feedback_num);
        countView.setText("200");
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when onCreate attaches it to the submit button.
     */
    private View.OnClickListener submitListener = new FeedbackSubmitListener(this);

    @SuppressLint("HandlerLeak")
    Handler feedbackHandler = new FeedbackHandler(this);


    final void submitFeedback(String url, HashMap<String, String> params) {
        // A new ApiRequest is created for each submission.
        ApiRequest request = new ApiRequest();
        request.postForm(url, params, new FeedbackResponseCallback(this));
    }


}
