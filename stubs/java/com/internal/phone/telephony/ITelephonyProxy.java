// Stand-in for the hidden telephony interface that CallPhoneActivity casts the telephony service
// to: the call it makes to end the current call. Nothing here implements it.
package com.internal.phone.telephony;

import android.os.RemoteException;

public interface ITelephonyProxy {
	boolean endCall() throws RemoteException;
}
