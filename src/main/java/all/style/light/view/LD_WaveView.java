/*
 * Draws an animated progress gauge. A filled wave's baseline rises by progress percent of the
 * height; the percentage is drawn as centred text, framed by either a rectangle border or a
 * circular mask with rings. Geometry is computed once, in the first onMeasure, from the measured
 * size. Each onDraw queues a delayed message on frameHandler, whose advanceWave shifts the wave
 * and invalidates, so the next draw follows and the animation keeps itself running. progress, set
 * through setProgress, is read on every frame.
 */
package all.style.light.view;

import all.style.light.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LD_WaveView extends View {
    private int height;

    private int width;

    /**
     * Wave period in px and also the point at which waveOffset wraps back to 0.
     */
    private int measuredWidth;

    /**
     * Thickness of the mask ring that covers the area outside the inner circle.
     */
    private int strokeWidth;

    private int waterLevel;

    /**
     * Set to height / 20, e.g. 20 px for a 400 px tall view.
     */
    private int waveAmplitude;

    private Paint wavePaint;

    private Paint textPaint;

    private Paint circlePaint;

    private Paint borderPaint;

    /**
     * Nine points alternating between on-baseline end points and quadratic control points.
     */
    private List<Point> wavePoints;

    private Path wavePath;

    private int waveColor;

    /**
     * Percentage that raises the wave and is shown as text; no range check is applied.
     */
    private int progress;

    /**
     * Milliseconds between frames; with waveStep 5 this moves the wave up to 500 px per second.
     */
    private int frameDelay;

    private int waveStep;

    private int waveOffset;

    private int borderWidth;

    /**
     * Guards onMeasure so geometry is built only once; later size changes are not picked up.
     */
    private boolean sizeReady;

    private boolean isCircle;

    private RectF circleBounds;

    private Handler frameHandler ;

    public LD_WaveView(Context context) {
        this(context, null);
    }

    public LD_WaveView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LD_WaveView(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
        this.frameDelay = 10;
        this.waveStep = 5;
        this.borderWidth = 4;
        this.sizeReady = false;
        this.isCircle = false;
        // The no-argument Handler uses the constructing thread's Looper. Every message, whatever
        // its content, advances the wave one step.
        frameHandler= new Handler(){
            @Override
            public void handleMessage(Message message){
                advanceWave();
            }
        };
        // Attributes are read before initPaints because the wave and border paints take waveColor.
        initAttributes(context, attributeSet, attr);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int attrs) {
        // Index 0 is the circle flag and index 1 the wave colour within AttrIds.waveViewAttrs.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.waveViewAttrs, attrs, 0);
        // Red is used when no wave colour attribute is given.
        this.waveColor = typedArray.getColor( 1,Color.RED);
        this.isCircle = typedArray.getBoolean( 0,false);
        typedArray.recycle();
    }

    private void initPaints() {
        this.wavePoints = new ArrayList<>();
        Paint wave = new Paint();
        wave.setAntiAlias(true);
        wave.setColor(this.waveColor);
        wave.setStyle(Paint.Style.FILL_AND_STROKE);
        this.wavePaint = wave;
        this.wavePath = new Path();
        Paint text = new Paint();
        text.setColor(Color.RED);
        // Centre alignment makes the x passed to drawText the middle of the text.
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(48);
        this.textPaint = text;
        Paint circle = new Paint();
        circle.setAntiAlias(true);
        circle.setColor(Color.WHITE);
        circle.setStyle(Paint.Style.STROKE);
        this.circlePaint = circle;
        Paint border = new Paint();
        border.setAntiAlias(true);
        border.setColor(this.waveColor);
        border.setStrokeWidth(this.borderWidth);
        border.setStyle(Paint.Style.STROKE);
        this.borderPaint = border;
    }

    /**
     * Advances the wave by waveStep and wraps it. For a width of 1000 the offset runs 0, 5, ...,
     * 995 and then resets from 1000 to 0. Points start one period left of the view and each wave
     * repeats every period, so the reset is not visible.
     */
    private void advanceWave() {
        this.waveOffset += waveStep;
        if (this.waveOffset >= this.measuredWidth) {
            this.waveOffset = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from scratch each frame; this relies on onMeasure having filled
        // wavePoints, as get(0) on an empty list would throw.
        this.wavePath.reset();
        // wavePoints is filled in onMeasure, for any size. Every point is raised by
        // height * progress / 100 in integer math, e.g. 400 * 30 / 100 = 120 px.
        this.wavePath.moveTo(this.wavePoints.get(0).x + this.waveOffset, this.wavePoints.get(0).y - this.height * this.progress / 100);
        int i = 0;
        // Consumes points in pairs as control and end: i goes 0, 2, 4, 6, 8, giving four curves.
        // The loop ends with i at 8, the last point.
        while (i < this.wavePoints.size() - 2) {
            Path path = this.wavePath;
            int next = i + 1;
            float controlX = this.wavePoints.get(next).x + this.waveOffset;
            float controlY = this.wavePoints.get(next).y - this.height * this.progress / 100;
            i += 2;
            path.quadTo(controlX, controlY, this.wavePoints.get(i).x + this.waveOffset, this.wavePoints.get(i).y - this.height * this.progress / 100);
        }

        // Dropping to the bottom edge at both ends and closing fills everything below the wave.
        this.wavePath.lineTo(this.wavePoints.get(i).x + this.waveOffset, this.height);
        this.wavePath.lineTo(this.wavePoints.get(0).x + this.waveOffset, this.height);

        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
        Rect rect = new Rect();

        String text = String.format("%d%%", this.progress);
        this.textPaint.getTextBounds(text, 0, text.length(), rect);
        // i now holds the text's pixel height, used to put the text's vertical middle roughly at
        // the view's centre.
        i = rect.height();
        // At 50 or more the baseline is at or above mid-height, so the text lies over the wave and
        // is drawn in white.
        if(this.progress >= 50) {
            this.textPaint.setColor(Color.WHITE);
        } else {
            this.textPaint.setColor(this.waveColor);
        }

        canvas.drawText(text, 0, text.length(), this.width / 2, this.height / 2 + i / 2, this.textPaint);

        if(this.isCircle) {
            // Stroked ring on circleBounds that spans from the inscribed circle out to the
            // corners, painting white over the wave outside the circle.
            canvas.drawArc(this.circleBounds, 0, 360, true, this.circlePaint);
            Paint strokePaint = new Paint();
            strokePaint.setStrokeWidth(5);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            float x = this.width / 2;
            int y = this.height;
            // White 5 px circle of radius height / 2, centred horizontally.
            canvas.drawCircle(x, y / 2, y / 2, strokePaint);
            // Halves the border to 2 px; the paint keeps this width afterwards.
            this.borderPaint.setStrokeWidth(this.borderWidth / 2);
            // Inset by half the border so the ring is drawn inside the 5 px white circle's radius.
            x = this.width / 2; y= this.height; float radius = y / 2 - this.borderWidth / 2;
            canvas.drawCircle(x, y / 2, radius, this.borderPaint);
        } else {
            canvas.drawRect(0,0,width,height,this.borderPaint);
        }

        // Exactly one message is queued per draw, and its invalidate causes the next draw, giving
        // about one frame per frameDelay ms.
        this.frameHandler.sendEmptyMessageDelayed(0, this.frameDelay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.sizeReady) {
            this.height = getMeasuredHeight();
            this.width = getMeasuredWidth();
            this.waterLevel = (100 - this.progress) * this.height / 100;
            if (this.waterLevel < 0)
                this.waterLevel = 0;
            this.waveAmplitude = this.height / 20;
            this.measuredWidth = getMeasuredWidth();
            // The y value depends on i % 4: 0 and 2 sit on the baseline, 1 is a control point amp
            // below it and 3 amp above it. With height 400 and amp 20 this gives 400, 420, 400,
            // 380, repeated.
            for (int i = 0; i < 9;) {
                int j = i % 4;
                int pointY;
                if (j != 0) {
                    if (j != 1) {
                        if (j != 2) {
                            if (j != 3)
                                pointY = 0;
                            else
                                pointY = this.height - this.waveAmplitude;
                        } else {
                            pointY = this.height;
                        }
                    } else {
                        pointY = this.height + this.waveAmplitude;
                    }
                } else {
                    pointY = this.height;
                }
                int period = this.measuredWidth;
                // x runs from -period to +period in quarter steps: width 800 gives -800, -600,
                // ..., 800, two full waves.
                Point point = new Point(-period + period * i / 4, pointY);
                this.wavePoints.add(point);
                i++;
            }
            int halfSide;
            // halfSide is the radius of the circle inscribed in the view.
            if (this.height < this.width) {
                halfSide = this.height / 2;
            } else {
                halfSide = this.width / 2;
            }
            // Half the diagonal, rounded to the nearest int; 400×400 gives 282.8 + 0.5, truncated
            // to 283.
            int halfDiagonal = (int) (Math.sqrt((float) (Math.pow(this.height / 2, 2.0D) + Math.pow(this.width / 2, 2.0D))) + 0.5D);
            // The ring's centre line sits midway between halfSide and halfDiagonal and its stroke
            // equals their difference, so it covers exactly the band between them. For 400×400
            // that is radius 141 + 100 = 241 with stroke 83.
            int ringRadius = halfDiagonal / 2 + halfSide / 2;
            this.circleBounds = new RectF((this.width / 2 - ringRadius), (this.height / 2 - ringRadius), (this.width / 2 + ringRadius), (this.height / 2 + ringRadius));
            this.strokeWidth = halfDiagonal - halfSide;
            this.circlePaint.setStrokeWidth(this.strokeWidth);
            this.sizeReady = true;
        }
    }
    /**
     * Does not invalidate; the running animation picks the change up on its next frame.
     */
    public void setCircle(boolean circle) {
        this.isCircle = circle;
    }

    /**
     * Not clamped, so a value above 100 lifts the wave above the top; the change shows on the next
     * animation frame.
     */
    public void setProgress(int progress) {
       this.progress = progress;
       this.waterLevel = (100 - progress) * height / 100;
    }
}
