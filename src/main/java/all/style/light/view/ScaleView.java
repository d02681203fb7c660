/*
 * Draws a ruler along the top edge, starting at the left padding. Millimetres are converted to
 * pixels with the screen's horizontal dpi, so the scale is as true as the dpi the display reports.
 */
package all.style.light.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ruler in real millimetres along the top edge: a tick every millimetre, longer every 5 mm, longest
 * every 10 mm with the centimetre number under it.
 */
public class ScaleView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.BLACK);
        // Lines are one dp wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pixels per millimetre from the display's horizontal dpi (25.4 mm to the inch).
     */
    public float getPxPerMm() {
        // Example: xdpi 420 gives about 16.54 px per mm.
        return getResources().getDisplayMetrics().xdpi / 25.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pxPerMm = getPxPerMm();
        // With zero, the tick count below would become Integer.MAX_VALUE, so nothing is drawn.
        if (pxPerMm <= 0) {
            return;
        }
        // Tick lengths and text size are also set in millimetres, so they keep their physical size
        // on any screen.
        float shortTick = 3 * pxPerMm;
        float middleTick = 5 * pxPerMm;
        float longTick = 7 * pxPerMm;
        textPaint.setTextSize(3 * pxPerMm);
        float left = getPaddingLeft();
        // Counts the whole millimetres that fit: 1080 px at 16.54 px/mm gives 65, and the
        // inclusive loop draws 66 ticks, 0 to 65.
        int count = (int) ((getWidth() - left) / pxPerMm);
        for (int mm = 0; mm <= count; mm++) {
            float x = left + mm * pxPerMm;
            float tick;
            if (mm % 10 == 0) {
                tick = longTick;
            } else if (mm % 5 == 0) {
                tick = middleTick;
            } else {
                tick = shortTick;
            }
            canvas.drawLine(x, 0, x, tick, linePaint);
            if (mm % 10 == 0) {
                // mm / 10 is the centimetre number, 0 at the left; its baseline sits 1.2 times the
                // text size below the top edge, past the long tick.
                canvas.drawText(String.valueOf(mm / 10), x, longTick + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }
}
