/*
 * Pager adapter that creates one padded, stretched ImageView per path of the owning figure
 * activity and loads that path into it. It removes the view when the pager discards the page, and
 * the page object is the view itself.
 */
package com.fendelix.obsaza.commodity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendelix.obsaza.tools.BitmapUtilsCache;

class EvaluationPagerAdapter extends PagerAdapter{
	final EvaluationFigure figure;

	EvaluationPagerAdapter(EvaluationFigure evaluationFigure) {
		figure = evaluationFigure;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return figure.photoPaths.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(figure);
		image.setPadding(10, 10, 10, 10);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The loader is fetched again on every page creation and stored on the activity.
		figure.bitmapUtils = BitmapUtilsCache.getBitmapUtils(105, figure.getBaseContext());
		figure.bitmapUtils.display(image, figure.photoPaths.get(position));
		container.addView(image);
		return image;
	}

}
