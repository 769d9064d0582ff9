/*
 * Turns two parallel arrays, drawable resource IDs and labels, into square
 * ImageViewWithDescription cells for a grid, each iconWidth pixels on a side; getView pairs the
 * image and the label found at the same position.
 */
package MelviDex.android.views.adapters;

import MelviDex.android.views.myviews.ImageViewWithDescription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private int iconWidth=0;

	public ImageAdapter(Context c, Integer[] listOfImages,String[] mThumbStr, int iconWidth) {
		this.mContext = c;
		this.mThumbIds = listOfImages;
		this.mThumbStr = mThumbStr;
		this.iconWidth = iconWidth;
	}

	public int getCount() {
		// Using the shorter length keeps getView's indices valid in both arrays, so 15 IDs and 14
		// labels give 14 cells.
		return Math.min(mThumbStr.length, mThumbIds.length);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewWithDescription imageView;
		// A recycled view keeps the size, scale type and padding it was given when created, and
		// only its image and label are replaced below.
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			imageView = new ImageViewWithDescription(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(iconWidth,
					iconWidth));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(10, 15, 10, 15);
		} else {
			imageView = (ImageViewWithDescription) convertView;
		}

		imageView.setImageResource(mThumbIds[position]);
		imageView.setLabel(mThumbStr[position]);
		return imageView;
	}

	private Context mContext;
	private Integer[] mThumbIds;
	private String[] mThumbStr;

}
