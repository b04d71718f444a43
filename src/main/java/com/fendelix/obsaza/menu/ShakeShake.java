/*
 * Runs a shake-to-discover screen that fetches a list of apps from a server and shows it. onCreate
 * prepares the sound sample, vibrator, loading dialog and views, then attaches a ShakeDetector
 * whose listener is ShakeResultListener. onResume and onPause register and unregister that
 * detector, so shakes count only while the screen is in the foreground. A shake runs the
 * split-image animation and posts a delayed task. loadApps sends a signed POST request, and
 * handleResponse turns a response string into either a filled list or the no-data layout with
 * shaking re-enabled.
 */
package com.fendelix.obsaza.menu;

import android.app.Service;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.bean.AppEntity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.RequestSigner;
import com.fendelix.obsaza.tools.ResponseCodeHandler;
import com.fendelix.obsaza.view.LoadingDialog;
import com.fendelix.obsaza.view.TopHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.FendeLix.R;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeShake extends BaseActivity{
	LoadingDialog loadingDialog;
	private FrameLayout  frameLayout;
	RelativeLayout imageUp;
	RelativeLayout imageDown;
	RelativeLayout shakeLayout;
	LinearLayout noDataLayout;
	ImageView noDataImage;
	Vibrator vibrator;
	LinearLayout surpriseView;
	private ListView listView;
	private TopHeader header;
	SoundPool soundPool;
	/**
	 * Holds one entry: key 1 maps to the sample id returned by SoundPool.load, which playback,
	 * stop and unload all look up.
	 */
	Map<Integer, Integer> soundIds;
	/**
	 * Stays null until onCreate assigns it, which is why the lifecycle methods check for null.
	 */
	ShakeDetector shakeSensor = null;
	/** Runs the search two seconds after a shake; cleared when the screen is destroyed. */
	Handler handler = new Handler();
	
	/**
	 * Replaced as a whole when a successful response parses. If the items cannot be read, the
	 * previous list is kept and shown.
	 */
	List<AppEntity> apps = new ArrayList<AppEntity>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shake_shake);
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("摇一摇");
		// Allows up to 10 simultaneous streams on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundIds = new HashMap<Integer, Integer>();
		// Loading is asynchronous, so the sample may not be ready if a shake comes straight after
		// creation.
		soundIds.put(1, soundPool.load(this, R.raw.shakeapkmusice, 1));
		vibrator = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		loadingDialog = new LoadingDialog(this,R.style.MyDialogStyleBottom);
		initViews();
		shakeSensor = new ShakeDetector(this);
		// The listener receives this activity and drives its package-private fields directly, so
		// those fields must stay visible within the package.
		shakeSensor.setListener(new ShakeResultListener(this));
	}

	private void initViews() {
		shakeLayout = (RelativeLayout) findViewById(R.id.shake_relativeLayout);
		shakeLayout.setVisibility(View.GONE);
		
		imageUp = (RelativeLayout) findViewById(R.id.shake_imgup);
		imageDown = (RelativeLayout) findViewById(R.id.shake_imgdown);
		noDataLayout =(LinearLayout) findViewById(R.id.shake_app_nodata_layout);
		noDataImage = (ImageView) findViewById(R.id.shake_app_nodata_imageview);
		surpriseView = (LinearLayout) findViewById(R.id.shake_surpriseview);
		listView = (ListView) findViewById(R.id.shake_app_listview);
		frameLayout = (FrameLayout) findViewById(R.id.shake_framelayout);
		shakeLayout.setVisibility(View.VISIBLE);
		
		listView.setOnItemClickListener(new AppItemClickListener(this));

	}
	
	public void vibrate(){
		// Pattern: no delay, vibrate 200 ms, pause 3000 ms, vibrate 200 ms. A repeat index of -1
		// plays it once.
		vibrator.vibrate(new long[] {0, 200, 3000, 200}, -1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback, so the delayed post-shake task cannot run
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		if(shakeSensor!=null){
			shakeSensor.unregister();
		}
		if(vibrator!=null){
			vibrator.cancel();
		}
		if(soundPool!=null){
			// The sample is unloaded before the pool is released. After release the pool must not
			// be used.
			soundPool.unload(soundIds.get(1));
			soundPool.release();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(shakeSensor!=null){
			shakeSensor.unregister();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if(shakeSensor!=null){
			shakeSensor.register();
		}
		
	}
	
	public void loadApps(){
		String url = ApiUrls.getNewOpenAppsUrl();
		String signedUrl = RequestSigner.signUrl(url);
		HttpUtils http = new HttpUtils();
		// The signed URL is posted with no body. The response is handed to AppListCallBack.
		http.send(HttpMethod.POST, signedUrl, new AppListCallBack(this));
		
	}


	public void handleResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// If "error" is missing, getString throws, and the outer catch only logs it, so the
			// screen keeps its current state and shaking is not re-enabled.
			String errorCode = json.getString("error");
			// 100000 is the server's success code
			if(errorCode.equals(String.valueOf(100000))){
				try {
					// A missing "items" key is caught here and does not abort the success path:
					// the adapter is still built, with whatever apps already held.
					String itemString = json.getString("items");
					Gson gson = new Gson();
					apps = gson.fromJson(itemString, new AppListTypeToken(this).getType());
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				ShakeAppAdapter adapter = new ShakeAppAdapter(this, this, apps, R.layout.shakeshake_list);
				listView.setAdapter(adapter);
				surpriseView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
			}else{
				// Failure path: the code is reported, vibration and animations are stopped, the
				// no-data image is shown, and the sensor is registered again so the user can
				// retry.
				ResponseCodeHandler.getInstance(getBaseContext()).handleCode(errorCode, true);
				vibrator.cancel();
				imageUp.clearAnimation();
				imageDown.clearAnimation();
				soundPool.stop(soundIds.get(1));
				surpriseView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataImage.setImageResource(R.drawable.upload_broken_network);
				shakeSensor.register();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public void startAnimations() {
		
		// Passing true makes both translations share the set's interpolator.
		AnimationSet set_imageup = new AnimationSet(true);  
		
        // The upper half moves by half its own height for 800 ms. The second translation starts at
        // 800 ms and runs 1200 ms in the opposite direction. Together they span 2000 ms, matching
        // the delay ShakeResultListener posts.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);  
        translateAnimation.setDuration(800); 
        
        TranslateAnimation translateAnimation1 = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);  
        translateAnimation1.setDuration(1200);; 
        translateAnimation1.setStartOffset(800);
        
        set_imageup.addAnimation(translateAnimation);
        set_imageup.addAnimation(translateAnimation1);
        imageUp.startAnimation(set_imageup);
        
        AnimationSet set_imagedown = new AnimationSet(true);  
		
        // The lower half mirrors the upper one with opposite signs and the same timings, so the
        // two halves part and close together.
        TranslateAnimation translateAnimationdown = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);  
        translateAnimationdown.setDuration(800); 
        
        TranslateAnimation translateAnimation1down = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                 Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);  
        translateAnimation1down.setDuration(1200);
        translateAnimation1down.setStartOffset(800);
        
        set_imagedown.addAnimation(translateAnimationdown);
        set_imagedown.addAnimation(translateAnimation1down);
        imageDown.startAnimation(set_imagedown);
	}



}
