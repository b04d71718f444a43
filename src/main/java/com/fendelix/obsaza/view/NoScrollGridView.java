/*
 * Grid view that measures to the full height of all its rows, so it never needs to scroll by
 * itself.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	 public NoScrollGridView(Context context, AttributeSet attrs) {  
		    super(context, attrs);  
		  }  
		   
		  public NoScrollGridView(Context context) {  
		    super(context);  
		  }  
		   
		  @Override  
		  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		    // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
		    // largest size that fits; AT_MOST with it lets the grid take whatever height its rows
		    // need.
		    int expandSpec = MeasureSpec.makeMeasureSpec(  
		        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		        super.onMeasure(widthMeasureSpec, expandSpec);  
		  }
}
