/*
 * Cuts its text to at most maxLines lines and ends it with "..." by laying the text out itself,
 * with the system ellipsize turned off. onTextChanged keeps the full text and marks the view
 * stale. The next onDraw calls resetText, which fits the text and sets it while programmaticChange
 * is set, so the shortened text does not replace fullText. Registered EllipsizeListeners are told
 * only when the cut or uncut state flips.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TextView
 * 功能：限制一个段落文字行数，多余文字以“...”显示，通过setMaxLines(int)方法设置行数
 *
 */
public class ShowContractionTextView extends TextView {
	
	public static interface EllipsizeListener{
		
		void ellipsizeStateChanged(boolean ellipsized);
	}
	
	private static final String ELLIPSIS = "...";	//省略号
	
	private final List<EllipsizeListener>ellipsizeListeners = new ArrayList<EllipsizeListener>();
	private boolean isEllipsized; // 是否已经同化
	private boolean isStale; // 是否脏数据
	private boolean programmaticChange; // 编程更改
	private String fullText; //完整文本
	/**
	 * -1 means no line limit.
	 */
	private int maxLines = -1; //最大行数
	private float lineSpacingMultiplier = 1.0f;  //间距
	private float lineAdditionalVerticalPadding = 0.0f; //间距附加
	
	public ShowContractionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readInitialValues();
	}

	public ShowContractionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readInitialValues();
	}

	public ShowContractionTextView(Context context) {
		super(context);
		readInitialValues();
	}

	private void readInitialValues(){
		// The platform getters for max lines and line spacing exist only from API 16. A platform
		// value of Integer.MAX_VALUE means no limit and is stored as -1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
		int max = super.getMaxLines();
		this.maxLines = max == Integer.MAX_VALUE ? -1 : max;
		// The spacing values are kept so that the working layouts measure lines the same way the
		// view draws them.
		this.lineSpacingMultiplier = getLineSpacingMultiplier();
		this.lineAdditionalVerticalPadding = getLineSpacingExtra();
	}
	
	/**
	 * 添加同化监听器
	 */
	public void addEllipsizeListener(EllipsizeListener listener){
		if(listener == null){
			throw new NullPointerException();
		}
		ellipsizeListeners.add(listener);
	}
	/**
	 * 移除同化监听
	 */
	public void removeEllipsizeListener(EllipsizeListener listener){
		ellipsizeListeners.remove(listener);
	}
	/**
	 * 检查同化
	 */
	public boolean isEllipsized(){
		return isEllipsized;
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		isStale = true;
	}
	
	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineAdditionalVerticalPadding = add;
		this.lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int before, int after) {
		super.onTextChanged(text, start, before, after);
		// Without this guard, the shortened text set by resetText would overwrite fullText and the
		// cut could never be undone.
		if(!programmaticChange){
			//保留完整输出的文字
			fullText = text.toString();
			isStale = true;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(isStale){
			/**
			 * 由于使用自定义的TextView所以禁用系统默认的文字处理
			 */
			super.setEllipsize(null);
			resetText();
		}
		super.onDraw(canvas);
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		//system ellipsize would conflict
		//系统同化处理冲突
	}
	
	private void resetText(){
		int maxLines = getMaxLines();
		String workingText = fullText;
		boolean ellipsized = false;
		if(maxLines != -1){
			Layout layout = createWorkingLayout(workingText);
			if(layout.getLineCount() >maxLines){
				// The text is first cut after the last allowed line and trimmed. Then one
				// character at a time is removed until the text plus "..." fits. Example: 4 lines
				// with maxLines 2 keeps the first two lines and then shortens them.
				workingText = fullText.substring(0,layout.getLineEnd(maxLines - 1)).trim();
				while(createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines){
					int lastSpace = workingText.length() -1;
					if(lastSpace == -1){
						break;
					}
					workingText = workingText.substring(0, lastSpace);
				}
				workingText = workingText + ELLIPSIS;
				ellipsized = true;
			}
		}
		// setText runs only when the text changed, so redraws do not set the same text again.
		if(!workingText.equals(getText())){
			programmaticChange = true;
			try{
				setText(workingText);
			}finally{
				programmaticChange = false;
			}
		}
		isStale = false;
		if(ellipsized != isEllipsized){
			isEllipsized = ellipsized;
			for(EllipsizeListener listener : ellipsizeListeners){
				listener.ellipsizeStateChanged(ellipsized);
			}
		}
		
	}
	
	private Layout createWorkingLayout(String workingText) {
		// The width is the view's content width without horizontal padding, so it matches the
		// width the text wraps to.
		return new StaticLayout(workingText,getPaint(),getWidth() - getPaddingLeft() - getPaddingRight(),Layout.Alignment.ALIGN_NORMAL,lineSpacingMultiplier,lineAdditionalVerticalPadding,false);
	}

	

}
