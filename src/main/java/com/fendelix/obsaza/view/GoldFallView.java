package com.fendelix.obsaza.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import org.FendeLix.R;

/**
 * 金币掉落动画：金币从顶部以随机位置和速度落下，全部落出屏幕后 isCanLoading 为 true
 */
public class GoldFallView extends View {
	private static final int GOLD_COUNT = 30;

	/**
	 * 所有金币都已落出屏幕
	 */
	public boolean isCanLoading = false;
	private Bitmap goldImage;
	private int viewHeight;
	private int viewWidth;
	private float[] goldX = new float[GOLD_COUNT];
	private float[] goldY = new float[GOLD_COUNT];
	private float[] goldSpeed = new float[GOLD_COUNT];
	private final Random random = new Random();

	public GoldFallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void LoadSnowImage() {
		goldImage = BitmapFactory.decodeResource(getResources(), R.drawable.gold_fall);
	}

	public void SetView(int height, int width) {
		viewHeight = height;
		viewWidth = width;
	}

	/**
	 * 在屏幕上方随机放置一批金币
	 */
	public void addRandomSnow() {
		for (int i = 0; i < GOLD_COUNT; i++) {
			goldX[i] = random.nextInt(Math.max(1, viewWidth - goldImage.getWidth()));
			goldY[i] = -random.nextInt(Math.max(1, viewHeight / 2)) - goldImage.getHeight();
			goldSpeed[i] = viewHeight / 40f + random.nextInt(Math.max(1, viewHeight / 40));
		}
		isCanLoading = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (goldImage == null || isCanLoading) {
			return;
		}
		boolean falling = false;
		for (int i = 0; i < GOLD_COUNT; i++) {
			if (goldY[i] < viewHeight) {
				canvas.drawBitmap(goldImage, goldX[i], goldY[i], null);
				goldY[i] += goldSpeed[i];
				falling = true;
			}
		}
		if (!falling) {
			isCanLoading = true;
			setVisibility(View.GONE);
		}
	}
}
