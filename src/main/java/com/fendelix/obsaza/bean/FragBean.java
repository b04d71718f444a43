/*
 * Pairs a text label with a Fragment; the no-argument constructor leaves both null for the setters
 * to fill.
 */
package com.fendelix.obsaza.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragBean implements Serializable {
	private Fragment mFragment;
	private String mText;
	public FragBean() {

	}

	/**
	 * Takes the text first and then the fragment.
	 */
	public FragBean(String mText, Fragment mFragment) {
		this.mText = mText;
		this.mFragment = mFragment;
	}

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public Fragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}
}
