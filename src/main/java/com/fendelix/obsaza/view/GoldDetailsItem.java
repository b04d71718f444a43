/*
 * Inflates a three-slot layout and fills each slot with a status label, an icon and a gold amount
 * taken from a list of Item records. The rows of the id table line up with the three view arrays,
 * and initView resolves the views once so setDataToView can reuse them.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.bean.GoldReceiveBean.Item;

import java.util.List;

import org.FendeLix.R;

public class GoldDetailsItem extends LinearLayout {
	private View mView;
	/**
	 * Row 0 holds label ids, row 1 gold amount ids and row 2 icon ids; each column is one slot.
	 */
	private int[][] mTextId = {
			{ R.id.gold_complete_state_frist, R.id.gold_complete_state_second,
					R.id.gold_complete_state_three },// TextView[标记]
			{ R.id.gold_send_gold_frist, R.id.gold_send_gold_second,
					R.id.gold_send_gold_three },// TextView[金币数量]
			{ R.id.gold_details_round_state_frist,
					R.id.gold_details_round_state_second,
					R.id.gold_details_round_state_three } };// ImageView
	/**
	 * The array lengths follow the id table, so the number of id columns sets the slot count.
	 */
	private TextView[] mSetTag = new TextView[mTextId[0].length];
	private TextView[] mGold = new TextView[mTextId[1].length];
	private ImageView[] icon = new ImageView[mTextId[2].length];

	public GoldDetailsItem(Context context) {
		super(context);
		initView(context);
	}

	public GoldDetailsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as the root inflates the layout's views straight into this view.
		mView = LayoutInflater.from(context).inflate(
				R.layout.gold_receive_time_item, this);
		for (int i = 0; i < mSetTag.length; i++) {
			mSetTag[i] = (TextView) mView.findViewById(mTextId[0][i]);
			mGold[i] = (TextView) mView.findViewById(mTextId[1][i]);
			icon[i] = (ImageView) mView.findViewById(mTextId[2][i]);
		}
	}
	
	public void setDataToView(List<Item> list){
		// Reads the first three items, so the list needs at least that many or get throws. A state
		// other than 0, 1 or 2 leaves the slot's previous label and icon, but its gold text is
		// still updated.
		for(int i=0;i<mSetTag.length;i++){
			String state = list.get(i).getState();
			if(state.equals("0")){
				mSetTag[i].setText("未完成");
				icon[i].setImageResource(R.drawable.time_round);
			}else if(state.equals("1")){
				mSetTag[i].setText("可领取");
				icon[i].setImageResource(R.drawable.time_success);
			}else if(state.equals("2")){
				mSetTag[i].setText("已领取");
				icon[i].setImageResource(R.drawable.time_round);
			}
			mGold[i].setText("送"+list.get(i).getGold()+"金币");
		}
	}

}
