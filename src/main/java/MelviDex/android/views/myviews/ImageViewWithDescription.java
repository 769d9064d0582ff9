/*
 * Draws the usual image and then a text label centred on a white rounded strip along the bottom
 * edge, with the text size fitted to the view width. setLabel only stores the string, and it
 * appears the next time onDraw runs.
 */
package MelviDex.android.views.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewWithDescription
extends ImageView {

	private String label = "";
	private int iconWidth = 0;
	
	public ImageViewWithDescription(Context context) {
		super(context);
	}
	
	public ImageViewWithDescription(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageViewWithDescription(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// dobor rozmiaru czcionki do szerokosci widoku
		int i = 5;
		// Tries text sizes from 5 up to 49 until the fixed sample string measures wider than the
		// view, then steps back one size. For example, if size 12 is the first to overflow, size
		// 11 is used. If no size overflows, the loop ends with i at 50.
		for(i = 5; i < 50; i ++) {
			paint.setTextSize(i);
			if(paint.measureText("Aaaaaaaaaaaaaaaaa") > getWidth()){
				i--;
				break;
			}
		}
		paint.setTextSize(i);
		double textLength = paint.measureText(label);
		paint.setColor(Color.WHITE);
		// The strip starts at the same x as the text and is 5 pixels wider than the label. It
		// reaches from 16 pixels above the bottom edge down to the bottom.
		canvas.drawRoundRect(new RectF(new Rect((getWidth() - (int)textLength) / 2,
				getHeight() - 20 + 4, (getWidth() - (int)textLength) / 2 + (int)textLength + 5, getHeight())), 0.5f, 0.5f, paint);
		paint.setColor(Color.BLACK);
		// The baseline sits 2 pixels above the bottom, inside the white strip.
		canvas.drawText(label, (getWidth() - (int)textLength) / 2, getHeight() - 2, paint);
		
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
	
}
