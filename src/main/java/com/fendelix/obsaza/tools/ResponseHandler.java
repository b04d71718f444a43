/*
 * Runs on the Looper of the thread that built its HttpRequestTask, parses the posted response text
 * as JSON, and sends the result on by its "error" code. Success passes the "items" string to the
 * task's NameCallback, 100004 signals removal with null, and other codes go to ResponseCodeHandler
 * only when the task's showError is true.
 */
package com.fendelix.obsaza.tools;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Keeps a reference to the task it was built for, and reads its callback, context and showError
 * fields when a message arrives.
 */
class ResponseHandler extends Handler{
	final HttpRequestTask task;

	ResponseHandler(HttpRequestTask task) {
	this.task = task;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      String message = (String)paramMessage.obj;
      try {
	   	  // A null or non-JSON body, a missing key, or an exception thrown by the callback is
	   	  // caught below and ignored, so the callback simply isn't called.
	   	  JSONObject json = new JSONObject(message);
	   	  int errorCode = json.getInt("error");
	   	  switch (errorCode) {
	   	  // 100000 is treated as success; a missing "items" key throws and is swallowed before the
	   	  // callback runs.
	   	  case 100000:
		  	if(task.callback != null){
		  		String items = json.getString("items");
		  		task.callback.onNameSelected(items);
		  	}
		  	break;
	   	  // 100004 calls onNameRemoved with null, not with any data from the response.
	   	  case 100004:
	   		  if(task.callback != null){
	   			  task.callback.onNameRemoved(null);
	   		  }
		  	break;
	   	  default:
		  	// Error codes are passed on as decimal strings.
		  	if(task.showError){
		  		ResponseCodeHandler.getInstance(task.context).handleCode(errorCode+"", task.showError);
		  	}
		  break;
	   	  }
      } catch (Exception e) {
       
      }
    }
  }
