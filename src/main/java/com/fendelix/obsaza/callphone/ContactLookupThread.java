/*
 * Background thread that looks up a typed number in the phone's contacts via PhoneLookup. It
 * writes the found display name onto the given CallPhoneEntity, or "陌生人" when nothing matches. It
 * then hides the soft keyboard, clears the entity's pending flag and sends what 0 to chatHandler.
 * The message carries obj "" on a match and null otherwise, so ChatHandler passes the list to the
 * adapter only for a match.
 */
package com.fendelix.obsaza.callphone;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fendelix.obsaza.bean.CallPhoneEntity;

public class ContactLookupThread extends Thread
{
	private String phoneNumber;
	private CallPhoneEntity entity;
	final CallPhoneActivity activity;
	
	public ContactLookupThread(CallPhoneActivity outerActivity, String phoneNumber, CallPhoneEntity entity)
	{
		super();
		this.activity = outerActivity;
		this.phoneNumber = phoneNumber;
		this.entity = entity;
	}

	/**
	 * 通知联系人适配器，刷新UI
	 */
	@Override
	public void run()
	{
			// 按号码查询通讯录中的联系人
			Cursor cursor = activity.getContentResolver().query(
					Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber),
					new String[] {PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL },
					null, null, null);
			
			Message msg = new Message();
			msg.what = 0;
			if (cursor != null && cursor.getCount() != 0)
			{
				if (cursor.getCount() > 0)
				{
					Log.e("找到手机联系人", "124");
					cursor.moveToFirst();
					// Index 2 is DISPLAY_NAME by the projection order above; only the first
					// matching row is used.
					String name = cursor.getString(2);
					entity.setUserName(name);
					msg.obj = "";
				}
			}
			else
			{
				Log.e("联系人找到了手机号码", "124");
				msg.obj = null;
				entity.setUserName("陌生人");
			}
		// The keyboard is hidden only when a view has focus.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
				  View focus = activity.getCurrentFocus();
				  if (imm.isActive() && focus != null) {
				   imm.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
				  }
			 // Ends the pending state set in onClick, for both the found and the not-found case.
			 entity.setPro(false);
		activity.chatHandler.sendMessage(msg);
	}
}
