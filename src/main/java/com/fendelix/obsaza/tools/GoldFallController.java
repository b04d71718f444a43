/*
 * Runs the falling-coin effect on a GoldFallView. The constructor reads the screen size and sets
 * up the view and a SoundPool; start then loads the coin sound and calls dropGold. dropGold adds
 * one item, posts a SoundPlayTask one second later and starts SnowRedrawHandler's redraw loop. The
 * handler and the sound task read this controller's package-visible fields.
 */
package com.fendelix.obsaza.tools;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.fendelix.obsaza.view.GoldFallView;

import org.FendeLix.R;

/**
 * 类描述：启动金币掉落动画
 *
 */

public class GoldFallController {
	/**
	 * 窗体属性
	 */
    private DisplayMetrics metrics;
    /**
     * 操作进程句柄
     */
    private SnowRedrawHandler snowHandler = new SnowRedrawHandler(this);
   
    /**
     * 声音
     */
   
    SoundPool soundPool;
    int soundId;
    
	private Activity activity;
	boolean loaded =false;
	GoldFallView view;

	private GoldFallController(GoldFallView view,Activity activity){
		this.view=view;
		this.activity=activity;
		init();
	}

	private final void init(){

        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);//金币掉落音效
        
        view.LoadSnowImage();
        view.SetView(metrics.heightPixels, metrics.widthPixels);
    }


	public static void start(GoldFallView theview,Activity activity) {
		GoldFallController snowratio = new GoldFallController(theview,activity);
		snowratio.loadSound();
		try {
			snowratio.finalize();
			System.gc();//回收系统内存
		} catch (Throwable e) {
			e.printStackTrace();
		}
		

    }

	private void loadSound(){
    	// soundId is kept for SoundPlayTask; the sleep blocks the calling thread for one second
    	// before dropGold runs.
    	soundId = soundPool.load(activity, R.raw.goldfall, 1);
    	try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

        dropGold();
    }


    public void dropGold() {
        view.addRandomSnow();  // 生成一朵雪花
        Handler handler=new Handler();
        handler.postDelayed(new SoundPlayTask(this),1000);
        // The first redraw comes after 600 ms, and SnowRedrawHandler then repeats every 100 ms.
        snowHandler.scheduleRedraw(600);
        

    }

	

	

}
