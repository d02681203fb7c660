package all.style.light.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lamp glow: a warm filled circle drawn through a blur mask filter. Blur mask filters need a
 * software layer.
 */
public class MaskFilterView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int blurType = 0;

    public MaskFilterView(Context context) {
        this(context, null);
    }

    public MaskFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFD27F);
    }

    /**
     * 0 NORMAL, 1 SOLID, 2 OUTER, 3 INNER.
     */
    public void setBlurType(int type) {
        blurType = type;
        invalidate();
    }

    private static BlurMaskFilter.Blur toBlur(int type) {
        switch (type) {
            case 1:
                return BlurMaskFilter.Blur.SOLID;
            case 2:
                return BlurMaskFilter.Blur.OUTER;
            case 3:
                return BlurMaskFilter.Blur.INNER;
            default:
                return BlurMaskFilter.Blur.NORMAL;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle takes a quarter of the smaller side as radius and the glow as much again, so
        // the whole glow stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (radius <= 0) {
            return;
        }
        paint.setMaskFilter(new BlurMaskFilter(radius, toBlur(blurType)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
