/*
 * Reads the "integral" intent extra and shows it together with the gold count derived from it by
 * integer division by ten. Changes to the input field go to IntegralTextWatcher, and the exchange
 * button goes to IntegralExchangeClickListener.
 */
package com.fendelix.obsaza.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelix.obsaza.view.TopHeader;

import org.FendeLix.R;

/**
 * 积分兑换页面
 */
public class IntegralChange extends Activity {

	EditText numberInput;
	Button exchangeButton;
	TextView integralText, goldNumText;
	ImageView hourglassImage;
	int goldCount, spareCount, remainder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.integral_change);
		TopHeader top_header = (TopHeader) findViewById(R.id.downmanager_header);
		top_header.setTitle("积分兑换金币");

		String integral = getIntent().getStringExtra("integral");
		integralText = (TextView) findViewById(R.id.exchange_ctedits);
		goldNumText = (TextView) findViewById(R.id.exchange_gold_num);
		hourglassImage = (ImageView) findViewById(R.id.exchange_hourglass);
		numberInput = (EditText) findViewById(R.id.exchange_gold_number);
		exchangeButton = (Button) findViewById(R.id.exchange_gold);
		
		integralText.setText(integral);

		// 每10积分兑换1金币
		goldCount = Integer.parseInt(integral) / 10;
		// The extra must be a non-empty decimal integer string, or parseInt and substring throw.
		// For "257", goldCount above is 25, and remainder is the last digit, 7, which is the part
		// left over after the division by ten.
		remainder = Integer.parseInt(integral.substring(integral.length() - 1, integral.length()));
		goldNumText.setText(goldCount + "");

		numberInput.addTextChangedListener(new IntegralTextWatcher(this));
		exchangeButton.setOnClickListener(new IntegralExchangeClickListener(this));
	}
}
