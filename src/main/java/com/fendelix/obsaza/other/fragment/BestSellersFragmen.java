/*
 * Fragment that inflates the best-sellers layout and attaches a BestSellersClickListener to its
 * large image. It keeps the activity it is attached to as its context.
 */
package com.fendelix.obsaza.other.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.FendeLix.R;

/**
 * 精品臻选
 */
@SuppressLint("ValidFragment")
public class BestSellersFragmen extends Fragment {
	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so context is set by the time the view is built.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout params in the XML are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.best_sellers_fragment, null);
		ImageView bestsellers = (ImageView) view
				.findViewById(R.id.best_bigsellers);
		bestsellers.setOnClickListener(new BestSellersClickListener(this));

		return view;
	}
}
