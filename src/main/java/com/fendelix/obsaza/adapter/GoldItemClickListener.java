/*
 * Handles two kinds of clicks in the gold reward list, told apart by the clicked view's id.
 * Opening an app uses the list-and-position constructor, and expanding a row uses the
 * holder-and-position constructor; each constructor leaves the other field null. Expansion state
 * lives in each bean's show flag and in the adapter's selectedPosition, where -1 means no row is
 * open, so only one row stays expanded.
 */
package com.fendelix.obsaza.adapter;

import android.view.View;

import com.fendelix.obsaza.bean.GoldReceiveBean;

import java.util.List;

import org.FendeLix.R;

class GoldItemClickListener implements View.OnClickListener {
    final GoldReceiveAdapter owner;
	private List<GoldReceiveBean> beans = null;
	private GoldDetailsHolder holder = null;
	private int position;
	
	GoldItemClickListener(GoldReceiveAdapter gold,List beans, int position) {
		owner = gold;
		this.beans = beans;
		this.position = position;
	}

	GoldItemClickListener(GoldReceiveAdapter gold,GoldDetailsHolder holder, int position) {
		owner = gold;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		GoldReceiveBean bean = null;
		switch (view.getId()) {
		case R.id.gold_open_apk :
			
			// beans is set only by the first constructor, so this id needs a listener built with
			// that one.
			AppStateUtils.launchApp(beans.get(position).getApk_packet(), owner.context, beans.get(position).getApk_id());
			break;
		case R.id.gold_layout_onclick :
			if (holder != null) {// 查看金币详情，仅在有holder时处理
				if (holder.detailsItem.getVisibility() == View.GONE) {

					// The previously open row is collapsed in the data only; its view changes when
					// the adapter is notified.
					if(owner.selectedPosition != -1) {// 取消前一个选中项的展开状态
						
						bean = owner.beans.get(owner.selectedPosition);
						bean.setShow(false);
						owner.beans.set(owner.selectedPosition, bean);
					}
					
					holder.detailsItem.setVisibility(View.VISIBLE);
					holder.arrowImage.setImageResource(R.drawable.btn_up);
					
					bean = owner.beans.get(position);
					bean.setShow(true);
					owner.beans.set(position, bean);
					//只有当position跨度小于item数量时才更新item
					if (Math.abs(position - owner.selectedPosition) < owner.getCount()) {
						owner.notifyDataSetChanged();
					}
					
					owner.selectedPosition = position;
					
				} else {
					holder.detailsItem.setVisibility(View.GONE);
					holder.arrowImage.setImageResource(R.drawable.btn_down);
					
					bean = owner.beans.get(position);
					bean.setShow(false);
					owner.beans.set(position, bean);
					// With no row open, the next expansion skips the step that collapses a
					// previous row.
					owner.selectedPosition = -1;
				}
			}
			break;
		
		default :
			break;
		}

	}
}
