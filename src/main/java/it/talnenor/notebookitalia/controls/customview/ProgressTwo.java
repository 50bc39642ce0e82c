/*
 * Draws a stroked 270-degree arc. While spinning, each onDraw moves its start angle by step
 * degrees and asks for another frame 16 ms later, so the single invalidate in spin keeps it
 * turning. stopSpinning only clears the flag and leaves the last frame drawn.
 */
package it.talnenor.notebookitalia.controls.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A spinning arc: spin(step) turns it by step degrees a frame until stopSpinning().
 */
public class ProgressTwo extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF bounds = new RectF();
	private int angle;
	private int step;
	private boolean spinning;

	public ProgressTwo(Context context) {
		super(context);
		paint.setColor(Color.rgb(0x33, 0x99, 0xCC));
		paint.setStyle(Paint.Style.STROKE);
	}

	public void spin(int degrees) {
		step = degrees;
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 10f;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(bounds, angle, 270, false, paint);
		if (spinning) {
			// Kept within one turn: angle 350 with step 20 gives 10.
			angle = (angle + step) % 360;
			postInvalidateDelayed(16);
		}
	}

}
