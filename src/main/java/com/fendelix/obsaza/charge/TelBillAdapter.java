/*
 * Binds each recharge bill record to a list row. The icon and label come from the record's charge
 * type and type code. The status text and its colour come from the status code. The row also shows
 * the phone number, the gold amount and a checkbox. Checkbox visibility follows the owning bill
 * activity's editMode flag, and the checked state comes from each record's flag.
 */
package com.fendelix.obsaza.charge;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.fendelix.obsaza.adapter.AbstractHolderAdapter;
import com.fendelix.obsaza.bean.TelBillBean;
import com.fendelix.obsaza.other.ViewHolder;

import java.util.List;

import org.FendeLix.R;

/**
 * 话费充值帐单适配器
 */
class TelBillAdapter extends AbstractHolderAdapter<TelBillBean>{
	/**
	 * Read on every bind for editMode; the adapter never writes to it.
	 */
	final TelBillAct activity;

	TelBillAdapter(TelBillAct telBillAct,Context context, List mdatas, int item_layout_res) {
		super(context, mdatas, item_layout_res);
		activity = telBillAct;
	}

	@Override
	public void bindView(ViewHolder holder, TelBillBean obj,int position) {
		//显示图标和运营商
		if (obj.getCharge_type()==2) {		 //流量充值
			if (obj.getType().toString().equals("SHKC_01")) {
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_liuliang);
				holder.setText(R.id.tel_bill_time,"国内流量充值" + "  "+ obj.getTime());
			}else if(obj.getType().toString().equals("SHKC_02")){
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_liuliang);
				holder.setText(R.id.tel_bill_time,"省内流量充值" + "  "+ obj.getTime());
			}
		}else {	//话费充值
			if (obj.getType().toString().equals("SHKC")) {
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_mobile);
				holder.setText(R.id.tel_bill_time, "中国移动" + "  "+ obj.getTime());
			}else if(obj.getType().toString().equals("SHKC_CU")){
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_unicom);
				holder.setText(R.id.tel_bill_time, "中国联通" + "  "+ obj.getTime());
			}else if (obj.getType().toString().equals("SHKC_CT")){
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_telecom);
				holder.setText(R.id.tel_bill_time, "中国电信" + "  "+ obj.getTime());
			}else {
				holder.setImageBackgroundResource(R.id.tel_bill_ico, R.drawable.china_unknown);
				holder.setText(R.id.tel_bill_time, "未知" + "  "+ obj.getTime());
			}
		}

		//显示充值状态
		if (obj.getStatus().toString().equals("1")) {  //  0失败 1充值中 其他成功
			holder.setTextAndColor(R.id.tel_bill_status, "充值中……", Color.parseColor("#EE9A49"));
		}else if(obj.getStatus().toString().equals("0")){
			holder.setTextAndColor(R.id.tel_bill_status, "充值失败", Color.parseColor("#FF0000"));
		}else {
			holder.setTextAndColor(R.id.tel_bill_status, "充值成功", Color.parseColor("#66CD00"));
		}
		//显示充值号码
		holder.setText(R.id.tel_bill_num_title, obj.getPhone());
		holder.setText(R.id.tel_bill_money, "-"+ obj.getMoney()+ "金币");//充值金额
		
		// editMode is read at bind time, so the checkbox appears or disappears only when rows are
		// bound again.
		if (activity.editMode) {	//显示隐藏复选框
			holder.setVisibility(R.id.tel_bill_checkbox, View.VISIBLE);
		}else {
			holder.setVisibility(R.id.tel_bill_checkbox, View.GONE);
		}
		// Set on every bind so a reused row shows this record's flag rather than the previous one.
		holder.setChecked(R.id.tel_bill_checkbox, obj.isFlag());	//设置复选框
	}

}
