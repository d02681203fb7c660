/*
 * Draws a bubble level: a fixed inner circle and outer ring around mCenter, plus a bubble placed
 * from roll and pitch. setAngles converts the angles into an offset from the centre and keeps the
 * whole bubble inside the ring. It then redraws, and onDraw switches the ring and bubble to
 * ringActiveColor when the bubble is within 1 px of the centre. Colours and sizes come from XML
 * attributes at construction, and the centre is recomputed on every measure pass. No bubble is
 * drawn until setAngles is first called.
 */
package all.style.light.view;

import all.style.light.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仿水平仪
 */
public class GradienterView extends View {

    //外圆半径
    private float mRadius = 400;
    //气泡半径
    private float mBubbleRadius = 50;
    //环的颜色
    private int ringColor = Color.parseColor("#5474D6");
    //环宽度
    private float mRingWidth = 15;
    //内圆颜色
    private int mInnerColor = Color.WHITE;
    //内圆宽度
    private float mInnerWidth = 10;
    //内圆半径
    private float innerRadius = 40;
    //气泡居中时的颜色
    private int ringActiveColor = Color.parseColor("#5474D6");
    //气泡颜色
    private int mFillColor = Color.parseColor("#5474D6");

    //画笔
    private Paint mInnerPaint, mRingPaint, mFillPaint;

    /**
     * Final and updated in place by updateCenter, so PointF results computed earlier are not
     * affected.
     */
    private final PointF mCenter = new PointF();
    /**
     * Null until setAngles runs; drawBubble and isCentered both handle null.
     */
    private PointF mBubblePoint;
    /**
     * Initial values are only reported by the getters; the bubble position is set solely in
     * setAngles.
     */
    private double mRollAngle = -90;
    private double mPitchAngle = -90;

    public GradienterView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public GradienterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Uses half the smaller of the two computed values for both coordinates, so on a tall view the
     * dial sits in the top square instead of the middle.
     */
    private void updateCenter(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        int dimension = Math.min(width, height);

        mCenter.set(dimension / 2, dimension / 2);
    }

    /**
     * Angles are treated as radians, with pi/2 mapped to the full radius. With radius 400, a roll
     * of pi/8 gives 400 / 1.5708 * 0.3927 = 100, putting x at centre + 100. Positive roll moves
     * right and positive pitch moves down.
     */
    private PointF angleToPoint(double roll, double pitch, final double radius) {
        final double max = Math.toRadians(90);
        final double pxPerRadian = radius / max;
        final double rollOffset = -roll * pxPerRadian;
        final double pitchOffset = -pitch * pxPerRadian;

        float left = (float) (mCenter.x - rollOffset);
        float top = (float) (mCenter.y - pitchOffset);
        return new PointF(left, top);

    }

    private void drawBubble(Canvas canvas) {
        if (mBubblePoint != null) {
            canvas.drawCircle(mBubblePoint.x, mBubblePoint.y, mBubbleRadius, mFillPaint);
        }
    }

    /**
     * Attributes not set in XML keep the field defaults. The paints are built only after all reads
     * so they pick up the final colours and widths.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        // The indices below are positions within AttrIds.gradienterViewAttrs and must follow that
        // array's order.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, AttrIds.gradienterViewAttrs, defStyleAttr, 0);
        // 内圆颜色
        mInnerColor = typedArray.getColor(2, mInnerColor);
        // 气泡颜色
        mFillColor = typedArray.getColor(0, mFillColor);
        //圆环颜色
        ringColor = typedArray.getColor(7, ringColor);

        // 激活颜色
        ringActiveColor = typedArray.getColor(5, ringActiveColor);

        //外圆半径
        mRadius = typedArray.getDimension(8, mRadius);
        // 气泡半径
        mBubbleRadius = typedArray.getDimension(1, mBubbleRadius);
        //环宽度
        mRingWidth = typedArray.getDimension(6, mRingWidth);


        // 内圆宽度
        mInnerWidth = typedArray.getDimension(4, mInnerWidth);

        // 内圆半径
        innerRadius = typedArray.getDimension(3, innerRadius);

        // The TypedArray must not be read after recycle.
        typedArray.recycle();
        mFillPaint = new Paint();
        mFillPaint.setColor(mFillColor);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAntiAlias(true);

        mRingPaint = new Paint();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(ringColor);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setAntiAlias(true);

        mInnerPaint = new Paint();
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setStrokeWidth(mInnerWidth);
        mInnerPaint.setAntiAlias(true);

    }

    /**
     * Both axes must be within 1 px of the centre; null, as before the first setAngles, never
     * counts as centred.
     */
    private boolean isCentered(final PointF point) {
        if (point == null) {
            return false;
        }
        return Math.abs(point.x - mCenter.x) < 1 && Math.abs(point.y - mCenter.y) < 1;
    }

    /**
     * Moves the point onto the circle of the given radius along its direction from the centre. For
     * example, offset (300, 400) with radius 350 has theta = atan2(400, 300) and lands at offset
     * (210, 280).
     */
    private void clampToRadius(PointF point, double radius) {
        double theta = Math.atan2(point.y - mCenter.y, point.x - mCenter.x);
        if (theta < 0) {
            theta += Math.PI * 2;
        }
        float fy = (float) (mCenter.y + radius * Math.sin(theta));
        float fx = (float) (mCenter.x + radius * Math.cos(theta));
        point.set(fx, fy);
    }

    private boolean isOutside(PointF point, float radius) {
        // Compares squared distances to avoid a square root; a point exactly on the circle counts
        // as inside.
        return (point.x - mCenter.x) * (point.x - mCenter.x) + (mCenter.y - point.y) * (mCenter.y - point.y) - radius * radius > 0;
    }


    /**
     * Returns the current roll angle.
     *
     * @return The roll angle of the device.
     */
    public double getRollAngle() {
        return mRollAngle;
    }

    /**
     * Returns the current pitch angle.
     *
     * @return The pitch angle of the device.
     */
    public double getPitchAngle() {
        return mPitchAngle;
    }

    public void setAngles(double rollAngle, double pitchAngle) {
        mRollAngle = rollAngle;
        mPitchAngle = pitchAngle;
        // The bubble centre may go at most mRadius - mBubbleRadius from the centre, 400 - 50 = 350
        // with the defaults, so the whole bubble stays within the ring.
        final float limit = mRadius - mBubbleRadius;
        // The full radius is used for mapping, so large angles push the point past the limit; roll
        // pi/2 gives offset 400, which is then clamped to 350.
        mBubblePoint = angleToPoint(rollAngle, pitchAngle, mRadius);
        if (isOutside(mBubblePoint, limit)) {
            clampToRadius(mBubblePoint, limit);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor, color;
        final boolean isCentered = isCentered(mBubblePoint);
        activeColor = isCentered ? ringActiveColor : ringColor;
        color = isCentered ? ringActiveColor : mFillColor;

        // Both paint colours are set every frame, so leaving the centred state restores the normal
        // colours.
        mFillPaint.setColor(color);
        mRingPaint.setColor(activeColor);

        //内圆
        canvas.drawCircle(mCenter.x, mCenter.y, innerRadius, mInnerPaint);

        //外圆
        canvas.drawCircle(mCenter.x, mCenter.y, mRadius, mRingPaint);
        //气泡
        drawBubble(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure on every measure pass, so the centre follows the latest
        // specs.
        updateCenter(widthMeasureSpec, heightMeasureSpec);
    }
}
