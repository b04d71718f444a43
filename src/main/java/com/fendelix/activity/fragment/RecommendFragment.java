/*
 * Recommend tab fragment that inherits everything from HostBaseFragment: onCreateView just
 * delegates upward, and the lint suppression covers the fragment-instantiation check.
 */
package com.fendelix.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.obsaza.base.HostBaseFragment;

@SuppressLint("ValidFragment")
public class RecommendFragment extends HostBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
