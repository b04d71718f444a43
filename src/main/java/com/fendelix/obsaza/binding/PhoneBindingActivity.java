/*
 * Runs the binding or unbinding flow as a series of fragments in one container, chosen by the
 * "binding" extra. "true" builds four binding steps; any other value builds two unbind steps with
 * the phone from the "mPhone" extra. Fragments report back through ItemActionCallback:
 * onIndexAction shows a step from the list by index, and onPairAction creates the final unbind
 * page. Each switch adds a back-stack entry, increments stepIndex and pushes the shown title index
 * onto history, which the back key pops to restore the previous title.
 */
package com.fendelix.obsaza.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.fendelix.obsaza.interfac.ItemActionCallback;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;

import org.FendeLix.R;

/**
 * 手机绑定主活动
 */
public class PhoneBindingActivity extends FragmentActivity implements ItemActionCallback {
	
	TopHeader header;
    /**
     * 当前状态对应显示标题
     */
	String[] titles = new String[4];
	/**
	 * 当前绑定流程进行
	 */
	int stepIndex = 0;
	/**
	 * 用来帮助屏幕标题的返回转换
	 */
	ArrayList<Integer> history = new ArrayList<>();

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private ArrayList<Fragment> fragments;
    private String phone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_binding);
        Intent intent = getIntent();
        String binding = intent.getStringExtra("binding");
        phone = intent.getStringExtra("mPhone");

		fragmentManager = getSupportFragmentManager();
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("手机绑定");
		header.setBackClickListener(backListener);
		fragments = new ArrayList<Fragment>();

		// Compared with the literal "true"; any other value selects the unbind fragments.
		if(binding.equals("true")) {
            titles[0] = "手机绑定";
            titles[1] = "手机绑定";
            titles[2] = "星桥账户登录";
            titles[3] = "忘记密码";
            fragments.add(new BindingStart(this));
            fragments.add(new BindingCellphone(this));
            fragments.add(new BindingSignIn(this));
            fragments.add(new BindingForgetPassword());
        }
        else{
            titles[0] = "解除绑定";
            titles[1] = "解除绑定";
            fragments.add(new NoBindingStart(this, phone));
            fragments.add(new NoBindingCellphone(this, phone));
        }

		transaction = fragmentManager.beginTransaction();
		// The first page also goes on the back stack, like every later page.
		transaction.replace(R.id.beginbind, fragments.get(stepIndex));
		transaction.addToBackStack(null);
        transaction.commit();
		// Index 0 matches the first page's title.
		history.add(0);
    }

    /**
     * The header's back button uses a BackClickListener that is given this activity.
     */
    public View.OnClickListener backListener = new BackClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held key is handled only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// At 0 or 1 the activity closes instead of popping. For example, start, then cellphone
			// (stepIndex 1), then back closes the activity. Start, cellphone, sign-in (stepIndex
			// 2), then back removes 2 from history, shows titles[1], sets stepIndex to 1 and pops
			// the sign-in page.
			if (stepIndex <= 1) {
				finish();
			} else {
				history.remove(history.size() - 1);
				header.setTitle(titles[history.get(history.size() - 1)]);
				stepIndex--;
				getSupportFragmentManager().popBackStack();
			}
			// Both branches consume the key, so the default back handling never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 切换到指定步骤的页面
	 */
	@Override
    public void onIndexAction(int index) {
        // The index picks both the fragment and the title; in the binding list 1 is the cellphone
        // page, 2 sign-in and 3 forget password.
        stepIndex++;
		history.add(index);
        header.setTitle(titles[index]);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.beginbind, fragments.get(index));
        transaction.addToBackStack(null);
        transaction.commit();
    }

	/**
	 * 当解绑时回调
	 */
	@Override
	public void onPairAction(String verificationId, String phone) {
		// Like onIndexAction, this adds a history entry, but it sets the title directly.
		stepIndex++;
		// Pushing 1 means that backing out of this page restores titles[1].
		history.add(1);
		header.setTitle("解除绑定");
		transaction = fragmentManager.beginTransaction();
		// A new fragment is built on each call and is not added to fragments.
		NoBindingFinish fragment = new NoBindingFinish();
		fragment.setPhoneAndId(phone, verificationId);
		transaction.replace(R.id.beginbind, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
