/*
 * A ViewPager that keeps horizontal drags from its parent and reports short taps through
 * OnSingleTouchListener. The point recorded on ACTION_DOWN is the reference for both the
 * drag-direction check and the tap test.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AdViewPager extends ViewPager {  
    PointF downPoint = new PointF();  
  
    OnSingleTouchListener onSingleTouchListener;  
  
    public AdViewPager(Context context) {  
        super(context);
    }
    

    public AdViewPager(Context context,AttributeSet attrs) {  
    	super(context, attrs);
    }
  
    @Override  
    public boolean onTouchEvent(MotionEvent evt) {  
        switch (evt.getAction()) {  
        case MotionEvent.ACTION_DOWN:
        	downPoint.x = evt.getX();  
            downPoint.y = evt.getY();  
            if(getChildCount()>1){  
            	getParent().requestDisallowInterceptTouchEvent(true);  
            }
            //一开始点击，我们认为是左右滑动
            break;
        case MotionEvent.ACTION_MOVE: 
            if(getChildCount()>1){  
    			// With more than one page, the parent may intercept only when vertical movement
    			// exceeds horizontal movement; ties stay with the pager.
    			getParent().requestDisallowInterceptTouchEvent(Math.abs(evt.getX() - downPoint.x) >= Math.abs(evt.getY() - downPoint.y));  
    		}
            break;
        case MotionEvent.ACTION_UP:
        	// Less than 5 pixels of total travel counts as a tap. For example, (3,3) measures
        	// about 4.24 and is a tap, while (3,4) measures exactly 5 and is not. A tap returns
        	// before super, so the pager never handles that ACTION_UP.
        	if (PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y) < 5.0f) {  
                onSingleTouch(this);  
            	return true;
        	}
        default:  
        	break;
        } 
        return super.onTouchEvent(evt); 
    }  
  
    public void onSingleTouch(View v) {  
        if (onSingleTouchListener != null) {  
            onSingleTouchListener.onSingleTouch(v);  
        }  
  
    }  
  
    public interface OnSingleTouchListener {  
        public void onSingleTouch(View v);  
    }  

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {  
        this.onSingleTouchListener = onSingleTouchListener;  
    }  
}
