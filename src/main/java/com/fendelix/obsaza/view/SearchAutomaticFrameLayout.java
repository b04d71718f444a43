/*
 * Scatters up to MAX keyword items (an icon plus a text label) at random spots in the frame and
 * animates them in and out. Callers queue keyword maps with feedkeyword and then call go2Show.
 * go2Show animates the current children away and calls show. show splits the frame into a grid of
 * cells sized from a sample item, gives each keyword a distinct random cell, and attaches the
 * items with an entry animation. onGlobalLayout records the frame size and the cell size, and runs
 * a show that was requested before the frame had a size. getAnimationSet builds every entry and
 * exit animation from an item's position and the frame center.
 */
package com.fendelix.obsaza.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.obsaza.tools.AppLogger;
import com.fendelix.obsaza.tools.BitmapUtilsCache;

import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.FendeLix.R;

public class SearchAutomaticFrameLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener{
	
	public SearchAutomaticFrameLayout(Context context) {
		super(context);
		init();
	}
	
	public SearchAutomaticFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public SearchAutomaticFrameLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs,defStyle);
		init();

	}
	
	/**
	 * Each item's text color is picked at random from this table.
	 */
	int[] ranColorData = new int[]{ Color.rgb(255, 0, 0),
			Color.rgb(36, 209, 6), Color.rgb(64, 50, 255), 
			Color.rgb(0, 0, 0), Color.rgb(255, 0, 174),
			Color.rgb(238, 18, 137), Color.rgb(148, 0, 211), 
			Color.rgb(75, 0, 130), Color.rgb(250, 205, 23),
			Color.rgb(252, 52, 253), Color.rgb(109, 184, 252), 
			Color.rgb(241, 43, 42),  Color.rgb(255, 69, 0),  
			Color.rgb(255, 52, 179)};  
	private boolean enableShow;
	private Vector<Map<String, String>> vecKeywords;
	public static final int OUTSIDE_TO_LOCATION = 1;
	public static final int LOCATION_TO_OUTSIDE = 2;
	public static final int CENTER_TO_LOCATION = 3;
	public static final int LOCATION_TO_CENTER = 4;
	/**
	 * Linwidth and Linheight are the size of one grid cell: the measured sample item plus OffsetX
	 * and OffsetY, set in onGlobalLayout.
	 */
	private int Linheight,Linwidth;
	private int OffsetX = 32, OffsetY = 32;
	public static final int TEXT_SIZE_MAX = 15;
	public static final int TEXT_SIZE_MIN = 15;
	private int width, height;
	private Random random;
	/**
	 * Starts at 1, so the first go2Show always passes the time check.
	 */
	private long lastStartAnimationTime;
	public static final long ANIM_DURATION = 800;
	/**
	 * Indexes into the int[4] coordinate array that show stores as each item's tag.
	 */
	public static final int IDX_X = 0;
	public static final int IDX_Y = 1;
	public static final int IDX_TXT_LENGTH = 2;
	public static final int IDX_DIS_Y = 3;
	/**
	 * ANIMATION_IN equals OUTSIDE_TO_LOCATION (1), and ANIMATION_OUT equals LOCATION_TO_OUTSIDE
	 * (2), so getAnimationSet's first two branches serve those direction values.
	 */
	public static final int ANIMATION_IN = 1;
	public static final int ANIMATION_OUT = 2;
	private int txtAnimInType,txtAnimOutType;
	/**
	 * These animations are static, so every instance's init replaces the shared objects, and one
	 * object may sit in many AnimationSets at once.
	 */
	private static AlphaAnimation animAlpha2Opaque,animAlpha2Transparent;
	private static ScaleAnimation animScaleLarge2Normal,animScaleNormal2Large,animScaleZero2Normal,animScaleNormal2Zero;
	private static Interpolator interpolator;
	private long animDuration;
	public static int MAX = 10;
	private OnClickListener itemClickListener;
	public static final int SMAX = 5;
	
	private void init() {
		lastStartAnimationTime = 1;
		animDuration = ANIM_DURATION;
		random = new Random();
		vecKeywords = new Vector<Map<String,String>>(MAX);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		animAlpha2Opaque = new AlphaAnimation(0, 1);
		animAlpha2Transparent = new AlphaAnimation(1, 0);
		animScaleLarge2Normal = new ScaleAnimation(2, 1, 2, 1);
		animScaleNormal2Large = new ScaleAnimation(1, 2, 1, 1);
		animScaleZero2Normal = new ScaleAnimation(0, 1, 0, 1);
		animScaleNormal2Zero = new ScaleAnimation(1, 0, 1, 0);
	}
	
	public long getDuration() {
		return animDuration;
	}
	
	public void setDuration(long duration) {
		this.animDuration = duration;
	}
	
	public boolean feedkeyword(Map<String, String>keyword){
		int old = vecKeywords.size();
		// Keywords go to the front of the list; once MAX (10) are queued, further ones are refused
		// and false is returned.
		if(vecKeywords.size() < MAX){
			vecKeywords.add(0,keyword);
		}else{
			return false;
		}
		return vecKeywords.size() > old;
	}
	
	public boolean go2Show(int direction){
		boolean bool = false;
		// Calls that come less than animDuration after the last show started are ignored, so
		// animations do not overlap.
		if(System.currentTimeMillis() - lastStartAnimationTime > animDuration){
			enableShow = true;
			if(direction == OUTSIDE_TO_LOCATION){
				txtAnimInType = OUTSIDE_TO_LOCATION;
				txtAnimOutType = LOCATION_TO_CENTER;
			}else if(direction == ANIMATION_OUT){
				txtAnimInType = CENTER_TO_LOCATION;
				txtAnimOutType = LOCATION_TO_OUTSIDE;
			}
			// The exit animations start before show attaches the new items, so both sets animate
			// at the same time.
			disapper();
			bool = show();
			return bool;
		}
		return bool;
	}
	private void disapper() {
		int idx = getChildCount();
		OnClickListener blankClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {}
		};
		// The loop walks backwards because removeView shifts the indexes of later children; items
		// hidden in the previous round are removed here.
		for (int i = idx - 1; i >= 0; i--) {
			final LinearLayout txtLinearLayout = (LinearLayout)getChildAt(i);
			if(txtLinearLayout.getVisibility() == View.GONE){
				removeView(txtLinearLayout);
				continue;
			}
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)txtLinearLayout.getLayoutParams();
			// The exit animation uses the item's left margin shifted by 50 and its current width
			// as the position.
			int[] coordLT = new int[]{lp.leftMargin+50,lp.topMargin,txtLinearLayout.getWidth()};
			AnimationSet set = getAnimationSet(coordLT, width>>1, height>>1, txtAnimOutType);
			txtLinearLayout.startAnimation(set);
			set.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					txtLinearLayout.setOnClickListener(null);
					txtLinearLayout.setClickable(false);
					txtLinearLayout.setVisibility(View.GONE);
				}
			});
			// While the exit animation runs, the item's real listener is swapped for one that does
			// nothing, so taps on a fading item are ignored; at the end the item is made GONE.
			txtLinearLayout.setOnClickListener(blankClickListener);
		}
	}
	
	private boolean show() {
		boolean bool = false;
		// If the frame has no size yet, enableShow stays true, so the first onGlobalLayout call
		// runs this show.
		if (width <= 0 || height <= 0 || vecKeywords == null || vecKeywords.size() <=0 || enableShow == false) {
			return bool;
		}
		enableShow = false;
		lastStartAnimationTime = System.currentTimeMillis();
		int xCenter = width >> 1;
		int yCenter = height >> 1;
		int size = vecKeywords.size();
		int top = 0;
		int countlin = width/Linwidth;//x轴方向的个数
		int countwid = height/Linheight;//y轴方向的个数
		int Toffset = 0;//每列分到的x轴偏移值
		// The leftover width is shared among the columns. Example: width 1080 and Linwidth 232
		// give 4 columns, 152 left over, 38 per column, and a column pitch of 270.
		Toffset = width%Linwidth;

		Toffset = Toffset/countlin;
		int Toffset1 = Linwidth+Toffset;
		int Poffset1 = Linheight;
		LinkedList<Integer> leftLinkedList =new LinkedList<Integer>();
		LinkedList<Integer> topLinkedList =new LinkedList<Integer>();
		for(int i=0;i<countlin;i++){
			// Each column is randomly aligned to the top or pushed down by the leftover height,
			// which staggers the columns.
			if(i%2 == random.nextInt(2))
				top = 0;
			else
				top = height%Linheight;
			for(int k=0;k<countwid;k++){
				// Jitter stays on multiples of 4: with OffsetX 32 and Toffset 38, x gains
				// nextInt(17)*4, that is 0 to 64; y gains nextInt(8)*4, that is 0 to 28.
				leftLinkedList.add(i*Toffset1+random.nextInt(((OffsetX+Toffset)/4)) * 4);
				topLinkedList.add(k*Poffset1+random.nextInt(OffsetY/4) * 4+top);
			}
		}
		LinkedList<LinearLayout> vecTxtView = new LinkedList<LinearLayout>();
		int idxColor = 0;
		
		// Keywords beyond the number of grid cells are skipped for this round.
		for (int i = 0; i < size && !leftLinkedList.isEmpty(); i++) {
			String name = vecKeywords.get(i).get("appname");
			String appid = vecKeywords.get(i).get("appid");
			String appico= vecKeywords.get(i).get("appico");
			idxColor = random.nextInt(ranColorData.length);
			int color = ranColorData[idxColor];
			// 获得一个可用位置
			int[] coord = randomxy(random, leftLinkedList, topLinkedList,Toffset1);

			AppLogger.logInfo(i+"","" +coord[0]+"       " +coord[1]);
			// TEXT_SIZE_MAX equals TEXT_SIZE_MIN, so nextInt(1) is 0 and every item gets 15sp.
			int txtSize = random.nextInt(TEXT_SIZE_MAX - TEXT_SIZE_MIN + 1) + TEXT_SIZE_MIN;
			View view = LayoutInflater.from(getContext()).inflate(R.layout.search_automatic_item, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.search_linear);
			TextView text = (TextView) view.findViewById(R.id.search_text);
			ImageView img = (ImageView) view.findViewById(R.id.search_image);
			layout.setOnClickListener(itemClickListener);
			// The view id is the "appid" value parsed as an int, so that value must be a decimal
			// integer string; click listeners can use the id to tell items apart.
			layout.setId(Integer.parseInt(appid));
			text.setText(name);
			//设置显示列表的图标
			BitmapUtilsCache.getBitmapUtils(100, getContext()).display(img, appico);
			
			text.setTextColor(color);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
			text.setGravity(Gravity.CENTER);
			// The coordinate array from randomxy becomes the tag; attach2Screen and sortXYList
			// read it back.
			layout.setTag(coord);
			vecTxtView.add(layout);
		}
		attach2Screen(vecTxtView, xCenter, yCenter,Poffset1);
		return true;
	}

	
	private void attach2Screen(LinkedList<LinearLayout> txtLinearLayoutList,
			int xCenter, int yCenter,int Poffset1) {
		int size = txtLinearLayoutList.size();
		sortXYList(txtLinearLayoutList, size);
		LinearLayout txtLinearLayout;
		FrameLayout.LayoutParams lp;
		for (int i = 0; i < size; i++) {
			txtLinearLayout = txtLinearLayoutList.get(i);
			int[] coord = (int[]) txtLinearLayout.getTag();
			lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			// A negative x is clamped to 0 so the item starts at the frame's left edge.
			if(coord[IDX_X]<0)coord[IDX_X] = 0;
			lp.leftMargin = coord[IDX_X];
			lp.topMargin = coord[IDX_Y];
			addView(txtLinearLayout, lp);
			txtLinearLayout.startAnimation(getAnimationSet(coord, xCenter, yCenter, txtAnimInType));
			
		}
	}

	/**
	 * Orders items by the IDX_DIS_Y slot, smallest first, by swapping pairs; randomxy sets only
	 * slots 0 and 1, so that slot is 0 here and the order stays as built.
	 */
	private void sortXYList(LinkedList<LinearLayout> txtLinearLayoutList,int size) {
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				if (((int[]) txtLinearLayoutList.get(j).getTag())[IDX_DIS_Y] < ((int[]) txtLinearLayoutList.get(i).getTag())[IDX_DIS_Y]) {
					LinearLayout tmp = txtLinearLayoutList.get(i);
					txtLinearLayoutList.set(i, txtLinearLayoutList.get(j));
					txtLinearLayoutList.set(j, tmp);
				}
			}
		}
	}
	private int[] randomxy(Random random, LinkedList<Integer> leftLinkedList,LinkedList<Integer> topLinkedList,int Toffset1) {
		int[] coord = new int[4];
		// The chosen cell is removed from both parallel lists at the same index, so two items
		// never share a cell and the x and y stay paired.
		int i=random.nextInt(leftLinkedList.size());
		coord[0] = leftLinkedList.remove(i);
		coord[1] = topLinkedList.remove(i);	
		return coord;
	}
	
	public AnimationSet getAnimationSet(int[] coordLTW, int xCenter, int yCenter, int direction) {
		int cx = coordLTW[IDX_X];
		int cy = coordLTW[IDX_Y];
		int w = coordLTW[IDX_TXT_LENGTH];
		AnimationSet aSet = new AnimationSet(true);
		aSet.setInterpolator(interpolator);
		int fromXDelta,toXDelta,fromYDelta, toYDelta;
		if (direction == ANIMATION_IN ){
			aSet.addAnimation(animAlpha2Opaque);
			aSet.addAnimation(animScaleLarge2Normal);
			// Shift binds looser than + and -, so the offset is twice the distance from the item's
			// center to the frame center. Example: cx 100, w 0 and xCenter 540 give (100-540)<<1 =
			// -880.
			fromXDelta = cx + (w >> 1) - xCenter << 1;
			toXDelta = 0;
			fromYDelta = cy - yCenter << 1;
			toYDelta = 0;
			TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			aSet.addAnimation(translateAnim);
		}else if(direction == ANIMATION_OUT){
			aSet.addAnimation(animAlpha2Transparent);
			aSet.addAnimation(animScaleNormal2Large);
			fromXDelta = 0;
			toXDelta = cx + (w >> 1) - xCenter << 1;
			fromYDelta = 0;
			toYDelta = cy - yCenter << 1;
			TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			aSet.addAnimation(translateAnim);
		}else if(direction == LOCATION_TO_CENTER){
			aSet.addAnimation(animAlpha2Transparent);
			aSet.addAnimation(animScaleNormal2Zero);
			fromXDelta = 0;
			toXDelta = -cx + xCenter;
			fromYDelta = 0;
			toYDelta = -cy + yCenter;
			TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			aSet.addAnimation(translateAnim);
		}else if(direction == CENTER_TO_LOCATION){
			aSet.addAnimation(animAlpha2Opaque);
			aSet.addAnimation(animScaleZero2Normal);
			fromXDelta = -cx + xCenter;
			toXDelta = 0;
			fromYDelta = -cy + yCenter;
			toYDelta = 0;
			TranslateAnimation translateAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			aSet.addAnimation(translateAnim);
		}
		// A direction that matches no branch still gets an AnimationSet, but it holds no
		// animations.
		aSet.setDuration(animDuration);
		return aSet;
	}
	
	@Override
	public void onGlobalLayout() {
		int w = getWidth();
		int h = getHeight();
		// The cell size is measured again only when the frame size changes, because this listener
		// fires on every layout pass.
		if(width != w || height != h){
			width = w;
			height = h;
			View view = LayoutInflater.from(getContext()).inflate(R.layout.search_automatic_item, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.search_linear);
			// Measuring with UNSPECIFIED specs gives the item's natural size, which becomes the
			// grid cell size before the gaps are added.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			layout.measure(widthSpec, heightSpec);
			Linwidth=layout.getMeasuredWidth();
			Linheight=layout.getMeasuredHeight();
			Linwidth = Linwidth+ OffsetX;
			Linheight =Linheight+ OffsetY;
			show();
		}
		
	}
	public Vector<Map<String, String>> getKeywords(){
		return vecKeywords;
	}
	public void rubKeywords(){
		vecKeywords.clear();
	}
	
	
	public void rubAllViews(){
		removeAllViews();
	}
	
	public void setOnItemClickListener(OnClickListener listener){
		this.itemClickListener = listener;
	}
}
