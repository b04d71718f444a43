/*
 * Shows a list of titles that scrolls itself one row at a time, looping forever. initView builds
 * the rows and starts a java.util.Timer. Each timer tick posts a message to myHandler, which calls
 * jumpNext on the handler's thread to scroll one row down. The titles are stored with their first
 * displayLength entries repeated at the end, so when position wraps to 0 the list can jump back to
 * the top and look unchanged. The timer is cancelled on detach and restarted on attach, and every
 * touch is swallowed so the user cannot scroll the list.
 */
package com.fendelix.obsaza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.FendeLix.R;

public class RollListView extends ListView{
	private OnClickListener onClickListener;
	private String[] titleName;
	private int[] imageRid;
	private Context context;
	private RollListViewAdapter adapter;
	//handler和timer是实现定时器功能
	final Handler myHandler = new Handler() {  
        public void handleMessage(Message msg) {   //重载handleMessage方法  
     	  super.handleMessage(msg);
     	  jumpNext();
        }  
   };  
	/**
	 * itemHight stays 0 until the first measure; position is the index of the top row, kept within
	 * 0..titleName.length-1.
	 */
	private int itemHight,position,displayLength;//每个单元的高度、当前位置、显示的长度
	private Timer timer;
	private int period;
	
	public RollListView(Context arg0) {
        super(arg0);
        this.context = arg0;
    }
	
	public RollListView(Context arg0, AttributeSet set) {
        super(arg0, set);
        this.context = arg0;
    }
	@SuppressWarnings("deprecation")
	public RollListView(Context arg0, AttributeSet arg1, int arg2) {
		super(arg0, arg1, arg2);
		this.context = arg0;
	}
	
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The row height is measured once from adapter row 0, so an adapter with at least one row
		// (set by initView) must exist before the first measure.
		if(itemHight==0){
			View item= this.getAdapter().getView(0, null, this);
			item.measure(0, 0);
			itemHight = item.getMeasuredHeight();
		}
		// The height fits exactly displayLength rows: with 40px rows, a 2px divider and
		// displayLength 3, it is 40*3+2*2 = 124px.
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 
				itemHight*displayLength+this.getDividerHeight()*(displayLength-1));
	}
	
	/**
	 * 
	 * @param flag	flag=true，以显示的长度来传参，否则根据整体长度来传参
	 * @param titles	显示内容
	 * @param displayLength	显示的长度
	 * @param period	滚动的速度
	 */
	public void initView(boolean flag,String[] titles,int displayLength,int period){
		this.imageRid = imageRid;
		this.titleName = titles;
		if(flag) this.displayLength = displayLength;
		else this.displayLength = titleName.length>5?5:titleName.length;
		adapter = new RollListViewAdapter(this, context, getData(), R.layout.rolllistview_sign_item, 
				new String[]{"title"},new int[]{R.id.title});
		this.setAdapter(adapter);
		// Disabling the list, together with onTouchEvent consuming every touch, keeps the user
		// from moving the rows that the timer scrolls.
		this.setEnabled(false);
		this.period = period;
		// The old timer is cancelled first so that calling initView again does not leave two
		// timers scrolling at once.
		if(timer != null) timer.cancel();
		startTimer();
	}
	
	private void startTimer(){
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(0);  
			}
		}, period, period);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer restarts only if initView has already run and a detach cleared the timer.
		if(adapter != null && timer == null) startTimer();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Ticks already queued are dropped so jumpNext does not run after the view has left the
		// window.
		myHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// The loop wraps with the modulo: titles A,B,C with displayLength 2 give rows A,B,C,A,B.
		for(int i=0;i<titleName.length+this.displayLength;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titleName[i%titleName.length]);
			list.add(map);
		}
		return list;
	}
	
	
	
	static class RollListViewAdapter extends SimpleAdapter{
		public RollListViewAdapter(RollListView RollListView, Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return super.getView(position, convertView, parent);
		}
	}
	
	@SuppressLint("NewApi")
	public void jumpNext(){
		//第一次向下滚动时的处理
		if(position == 0){
			adapter.notifyDataSetChanged();
			this.setSelectionFromTop(0, 0);
		}
		//判断当前手机是HoneyComb之前或者之后，又不同的处理方式
        if (Build.VERSION.SDK_INT >= 11){  
            this.smoothScrollToPositionFromTop(position+1, 0, 500);
        }else if (Build.VERSION.SDK_INT >= 8){  
            this.smoothScrollBy(itemHight+this.getDividerHeight(), 500);
        }  
		// Example: with 3 titles, position goes 0,1,2,0, and each 0 triggers the snap back above.
		position = (position+1)%titleName.length;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
        case MotionEvent.ACTION_DOWN:
        	break;
        case MotionEvent.ACTION_MOVE: 
        	break;
        case MotionEvent.ACTION_UP:
        	break;
        default:
        	break;
        }
		// Returning true consumes every touch, so the list never scrolls or clicks from user
		// input.
		return true;
	}
	
	
	/**
	 * 获取点击事件
	 * @param onClickListener
	 */
	public void setOnClickListener(OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	public interface OnClickListener{public void onClick(int postion);}
}
