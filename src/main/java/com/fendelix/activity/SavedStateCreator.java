/*
 * Parcel creator callbacks for CustomViewPager.SavedState: createFromParcel builds a state from
 * the parcel with the given class loader, and newArray allocates a typed array. The typed helpers
 * back the Object-returning interface methods.
 */
package com.fendelix.activity;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator
    implements ParcelableCompatCreatorCallbacks
{

    public Object createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return createState(parcel, classloader);
    }

    public CustomViewPager.SavedState createState(Parcel parcel, ClassLoader classloader)
    {
        return new CustomViewPager.SavedState(parcel, classloader);
    }

    public CustomViewPager.SavedState[] createStateArray(int i)
    {
        return new CustomViewPager.SavedState[i];
    }

    public Object[] newArray(int i)
    {
        return createStateArray(i);
    }
}
