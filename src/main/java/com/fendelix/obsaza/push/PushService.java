/*
 * Keeps an MQTT push connection alive from an Android service that is driven by intents. start and
 * stop send the start and stop actions, and alarms deliver the keep-alive and reconnect actions
 * back to onStart. onCreate launches an address-checking thread, opens the file logger and calls
 * handleCrash, which resets the started flag and connects. connect hands the work to a background
 * MqttStartTask and registers a connectivity receiver, which disconnect unregisters. The
 * connection, serverIp and the action names are static and shared with the helper task, handler
 * and receiver classes, each of which is given this service.
 */
package com.fendelix.obsaza.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistence;
import com.fendelix.obsaza.address2.PushAddressDb;
import com.fendelix.obsaza.tools.HttpUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the persistence of an MQTT connection so that push notifications may 
 * be received. 
 * 
 * The "start" action may be used to start receiving notifications; the "stop"
 * action to stop them.
 * 
 * - the CONNECTIVITY_CHANGE broadcast intent notifies the service that connectivity 
 *   has changed.
 * - the keep alive intent is scheduled periodically, and it sends a
 *   keep alive ping to the server.
 */
public class PushService extends Service {
	private static final String LOGTAG = "DemoPushService";

	/**
	 * All three addresses read the same system property key, so when it is set they share its
	 * value. Otherwise each keeps its own default.
	 */
	public static String serverIp = System.getProperty("push.host", "203.0.113.21");
	public static String primaryIp = System.getProperty("push.host", "203.0.113.21");
	private static String backupIp = System.getProperty("push.host", "203.0.113.22");
	static int brokerPort = 1883;
	public static MqttConnection mqttConnection;
	static MqttPersistence persistence = null;

	static boolean cleanStart = true;
	static short keepAliveSeconds = 15 * 60;
	static int[] mqttQualitiesOfService = { 0 };
	static int publishQos = 0;
	static boolean publishRetained = false;
	static String keepAliveMessage = "keepalive";

	static int[] retryCounter = new int[1];
	static int errorCount = 0;
	static boolean logEnabled = false;

	public static String mid = "";
	public static String clientId;
	/**
	 * These action names are built once, from mid's value when the class loads. Assigning mid
	 * later changes doConnect's check but not these actions.
	 */
	private static final String startAction = mid + ".START";
	private static final String stopAction = mid + ".STOP";
	private static final String keepAliveAction = mid + ".KEEP_ALIVE";
	private static final String reconnectAction = mid + ".RECONNECT";

	public static HashMap<String, String> properties = new HashMap<String, String>();
	Handler handler = new IpChangeHandler(this);
	/**
	 * startConnectThread reads this guard so that it starts only one connect thread. reconnect
	 * clears it before trying again.
	 */
	boolean connecting = false;
	public static void start(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(startAction);
		ctx.startService(i);
	}

	public static void stop(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(stopAction);
		ctx.stopService(i);
	}

	private ConnectivityManager connectivityManager;
	private NotificationManager notificationManager;

	private PushLogger logger;
	private SharedPreferences prefs;
	PushAddressDb addressDb;
	long startTime;
	private boolean started;

	// Pings both server addresses, stores the timings and returns the fastest one
	final String selectBestIp(){
		String ips[] = {primaryIp,backupIp};
		Integer[] times = new Integer[ips.length];
		List<Map<String,Object>> addressList = new ArrayList<Map<String,Object>>();
		for(int i=0;i<ips.length;i++){
			Long timeL = measurePing(ips[i]);
			log(timeL.toString());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ip", ips[i]);
			map.put("time", timeL.intValue());
			addressList.add(map);
			times[i] = timeL.intValue();
		}
		addressDb.saveAddresses(addressList);
		// Each time is -1 when the address is unreachable. A later address wins only if it
		// answered and the current best did not, or was strictly slower. For example, [-1, 40] and
		// [30, 20] pick index 1, while [30, -1], [25, 25] and two -1 values all keep the primary.
		Integer val = times[0];
		int counter = 0;
		for(int i=1;i<times.length;i++){
			if(times[i] >= 0 && (val < 0 || times[i] < val)){
				val = times[i];
				counter = i;
			}
		}
		return ips[counter];
	}
	private Runnable ipChecker = new IpChangeChecker(this);
	    @Override 
	    public void onCreate() {
	    	super.onCreate();
			addressDb = PushAddressDb.getInstance(this.getApplicationContext());
			Thread ipInspector = new Thread(ipChecker);
			ipInspector.start();
			serverIp = primaryIp;
	        log("Creating service");
			startTime = System.currentTimeMillis();

	        // Initialize the logger
	        try {
	        	logger = new PushLogger();
	        	Log.i(LOGTAG, "Opened log at " + logger.getPath());
	        } catch (IOException ex) {
	        	Log.e(LOGTAG, "Failed to open log", ex);
	        }

	        // Get instances of preferences, connectivity manager and notification manager
	        prefs = getSharedPreferences(LOGTAG, MODE_PRIVATE);
	        connectivityManager = 
	        	(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
	        notificationManager = 
	        	(NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
	        
	        // Reset a previously started state and connect
	        handleCrash();

	    }

	// Returns the round-trip time in ms, or -1 if the address is not reachable
	private long measurePing(String address){
		// An empty address is never probed, and an IOException from the lookup or the probe also
		// leaves -1.
		long ipreachableTime = -1;
		if(!address.equals("")){
			try {
				InetAddress ipReachable = null;
				ipReachable = InetAddress.getByName(address);
				System.out.println("get ip is:"+ipReachable.getHostAddress());
				long  pingTime =  System.currentTimeMillis();
				// Only isReachable is timed, with a 5000 ms limit. A reply after 35 ms returns 35.
				boolean ifReach = ipReachable.isReachable(5000);
				long pingTime2 =  System.currentTimeMillis();
				if(ifReach) {
					ipreachableTime = pingTime2-pingTime;
					System.out.print("Reply from "+ address +" time<="+(pingTime2-pingTime)+"ms");
				}
				else
					System.out.print("Request timed out.");
			} catch (IOException e1) {
				System.out.print("Request timed out.");
			}
		}
		return ipreachableTime;
	}

	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }
	    
	    /**
	     * Called from onCreate. If the flag says a connection was running, the repeating
	     * keep-alive alarm is cancelled and the flag is cleared. In every case connect is then
	     * attempted.
	     */
	    private void handleCrash() {
	        if (isStarted()) {
	            log("Handling crashed service...");

	            // stop the keep alives
	            cancelKeepAlive();
	            
	            // Declare us stopped
	            started = false;
	        }
			log("Handling crashed service...");
			connect();
	    }
	    
	    @Override
	    public void onDestroy() {
	        // Only a started service is disconnected, which also unregisters the receiver. The
	        // logger is closed afterwards, and close failures are ignored.
	        log("Service destroyed (started=" + started + ")");
	        	
	        // Stop the services, if it has been started
	        if (started) {
	            disconnect();
	        }
	        
	        // release the logger
	        try{
	        	if (logger != null) {
	        		logger.close();
	        	}
	        } catch(IOException ex) {
	        	// ignore
		}
	    }

	    @Override
	    public void onStart(Intent intent, int startId) {
	        super.onStart(intent, startId);
			// When the network is connected and no server address is set, both addresses are
			// probed first, and serverIp is then read back from addressDb.
			if(HttpUtil.isNetworkConnected(this) && (serverIp == null || serverIp.equals(""))){
				selectBestIp();
				serverIp = addressDb.getAddress(serverIp);
			}
	        log("Service started with intent=" + intent + "startid="+startId);
	        // A null intent skips dispatch. Reconnect requests are acted on only while the active
	        // network reports connected.
	        if (intent != null) {
	            if (intent.getAction().equals(stopAction) ) {
	                disconnect();
	                stopSelf();
	            } else if (intent.getAction().equals(startAction)) {
	                connect();
	            } else if (intent.getAction().equals(keepAliveAction)) {
					sendKeepAlive();
			    } else if (intent.getAction().equals(reconnectAction)) {
	            	if (isNetworkAvailable()) {
	            		reconnect();
	            	}
	            }
	        }
	    }
	    
	    ///////////////////////////////////////////////////////////////////////
	    // Log helpers
	    ///////////////////////////////////////////////////////////////////////
	    
	    final void log(String message) {
	        log(message, null);
	    }
	    /**
	     * Messages with a throwable go to Log.e and others to Log.i. If the file logger opened,
	     * the message is also written there, and write failures are dropped so logging never
	     * throws.
	     */
	    final void log(String message, Throwable e) {
	    	if (e != null) {
	    		Log.e(LOGTAG, message, e);
	    		
	    	} else {
	    		Log.i(LOGTAG, message);
	    	}
	    	
	    	if (logger != null) {
	    		try {
	    			logger.write(message);
	    		} catch (IOException ex) {
	    			// swallow
	    		}
	    	}
	    }
	    
	    ///////////////////////////////////////////////////////////////////////
	    // Reconnect / stop logic
	    ///////////////////////////////////////////////////////////////////////
	    private boolean isStarted() {
	    	return started;
	    }
	    void setStarted(boolean started) {
	        this.started = started;
	    }
	    
	    /**
	     * Does nothing while started is set. Otherwise it starts the connect thread through
	     * doConnect and registers networkReceiver for connectivity broadcasts; the started flag
	     * itself is not set here.
	     */
	    private synchronized void connect() {
	        log("Starting service...");
	        
	        // Don't start if we already are started
	        if (started) {
		    	Log.w(LOGTAG, "Attempt to start connection that is already active");
		        return;        	
	        }
			
			doConnect();
	        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	    }
	    
	    /**
	     * Clears the flag first, then removes the receiver that connect registered, cancels any
	     * pending reconnect alarm, and closes and nulls the static connection.
	     */
	    private synchronized void disconnect() {
	    	// Don't stop if we aren't started
	    	if (!started) {
		    	Log.w(LOGTAG, "Attempt to stop connection not active.");
		        return;        	
	        }
	        
	        // Declare that we are stopped
	        setStarted(false);
	        
	        // Stop listening for network connect/disconnect events
	        unregisterReceiver(networkReceiver);
	        
	        // Stop the reconnect alarm
	        cancelReconnect();

	        // Kill connection
	        if (mqttConnection != null) {
	        	mqttConnection.disconnect();
	        	mqttConnection = null;
	        }
	    }
	    
	    private synchronized void startConnectThread() {
	    	if (!connecting) {
	    		MqttStartTask mqttStart = new MqttStartTask(this);
	    		Thread connectThread = new Thread(mqttStart);
	    		connectThread.start();
	    	}
	    }
	    
	    // Connects to the broker in a new thread
	    private synchronized void doConnect() {
	        log("Connecting...");
	        
	        // Don't even try if we don't know the current MID
	        if (mid == null) {
	        	log("MID not found.");
	        	return;
	        }
	        startConnectThread();
	    }
	    
	    // Sends a keep alive ping to the server
	    private synchronized void sendKeepAlive() {
	        // Does nothing unless the service is started and a connection exists. An MqttException
	        // closes and drops the connection, then schedules a reconnect measured from startTime.
	        try {
	            if (started && mqttConnection != null) {
					mqttConnection.sendKeepAlive();
				}
	        } catch (MqttException ex) {
	        	log("MqttException: " + (ex.getMessage() != null? ex.getMessage() : "NULL"), ex);
	        	
	    		// Shut down for now
	    		mqttConnection.disconnect();
	            mqttConnection = null;

	        	// Not connected
	        	scheduleReconnect(startTime);
	        }
	    }
	    
	    final void scheduleKeepAlive() {
			Intent i = new Intent();
	    	i.setClass(this, PushService.class);
	    	i.setAction(keepAliveAction);
	    	// This PendingIntent matches the one in cancelKeepAlive because both use request code
	    	// 0 and an intent with the same class and action. That match is how
	    	// AlarmManager.cancel finds this alarm.
	    	PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
	    	AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
	    	
	        // The RTC_WAKEUP alarm first fires one interval from now and then every 28 minutes,
	        // waking the device each time.
	        long keepaliveInterval = 28*60*1000; //28 min keep alive
	    	
	        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
	        		System.currentTimeMillis()+keepaliveInterval,
	        		keepaliveInterval,
	        		pi);
	    }
	    
	    final void cancelKeepAlive() {
	    	Intent i = new Intent();
	    	i.setClass(this, PushService.class);
	    	i.setAction(keepAliveAction);
	    	PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
	    	AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
	        alarmMgr.cancel(pi);
	    }
	    
	    public void scheduleReconnect(long start) {
	        // the last retry interval
	        long interval = 
	        	prefs.getLong("retryInterval", 10 * 1000);
	        
	        // Calculate the elapsed time since the start
	        long now = System.currentTimeMillis();
	        long elapsed = now - start;

	        
	        // Set an appropriate interval based on the elapsed time since start 
	        if (elapsed < interval) {
	        	// The stored interval defaults to 10 s. If less time than that has passed since
	        	// start, it is multiplied by 4 up to a 2-minute cap; otherwise it resets to 10 s.
	        	// Stored 10000 with elapsed 5000 gives 40000, and stored 40000 with elapsed 20000
	        	// gives 160000, capped to 120000. The result is committed so the next call
	        	// continues from it.
	        	interval = Math.min(interval * 4, 2 * 60 * 1000);
	        } else {
	        	interval = 10 * 1000;
	        }
	        
	        log("Rescheduling connection in " + interval + "ms.");

	        // Save the new interval
	        prefs.edit().putLong("retryInterval", interval).commit();

	        // Schedule a reconnect using the alarm manager.
	    	Intent i = new Intent();
	    	i.setClass(this, PushService.class);
	    	i.setAction(reconnectAction);
	    	PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
	    	AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
	        // set replaces any pending alarm for the same PendingIntent, so at most one reconnect
	        // is outstanding. cancelReconnect builds the same intent to remove it.
	        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
	    }
	    
	    public void cancelReconnect() {
	    	Intent i = new Intent();
	    	i.setClass(this, PushService.class);
	    	i.setAction(reconnectAction);
	    	PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
	    	AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
	        alarmMgr.cancel(pi);
	    }
	    
	    final synchronized void reconnect() {
	        // Runs only while started with no live connection. Clearing connecting lets
	        // startConnectThread launch a fresh thread even if an earlier attempt left the flag
	        // set.
	        if (started && mqttConnection == null) {
	            log("Reconnecting...");
	        	connecting = false;
	            doConnect();
	        }
	    }
	    
	    ///////////////////////////////////////////////////////////////////////
	    // Reachability helper
	    ///////////////////////////////////////////////////////////////////////
	    
	    final boolean isNetworkAvailable() {
	        NetworkInfo info = 
	        	connectivityManager.getActiveNetworkInfo();
	        
	        if (info == null) {
	        	return false;
	        }
	        return info.isConnected();
	    }
	    
	    private BroadcastReceiver networkReceiver;
	    {
	    	// The instance initializer creates the receiver with each service instance, before
	    	// onCreate runs, so connect can register it.
	    	networkReceiver = new NetworkChangeReceiver(this);
	    }

}
