/*
 * Draws a fixed string, rotated about the view centre, in optional outline, shadow and fill
 * layers. Setters store colours and sizes in fields and push them into the matching Paint. In each
 * onDraw, the outline and shadow paints copy the size, flags and alpha of textPaint so they line
 * up with the fill. Only setDegrees and the private setDx call invalidate. The text, flag, colour,
 * size and typeface setters show on the next redraw. A blank string passed to setText falls back
 * to the constructor's default text.
 */
package all.style.light.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import kotlin.text.StringsKt;

/**
 * Draws one line of text rotated about the view centre in up to three layers, each drawn over the
 * previous one: an outline, a shadow copy shifted 10 px right and down, and the plain fill.
 */
public final class BulletTextView extends View {

    /**
     * Horizontal start of every layer; changed only through setDx, which also redraws.
     */
    private float dx;
    /**
     * Rotation about the view centre in degrees; 360 is a full turn, so the default draws as if
     * unrotated.
     */
    private int degrees = 360;
    private final String defaultText;
    private Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private  boolean outlineEnabled;
    private  boolean shadowEnabled;
    private  boolean fillEnabled ;
    /**
     * Applied to the outline and shadow paints in onDraw.
     */
    private   Typeface typeface;

    /**
     * Called from the constructor after textPaint is created; afterwards the individual setters
     * keep each paint in step with its field.
     */
    private final void updatePaints() {
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.outlinePaint.setColor(this.outlineColor);
        this.shadowPaint.setColor(this.shadowColor);
    }

    /**
     * Offset from the vertical centre down to the baseline that centres the glyph box. For
     * example, ascent -150 and descent 50 give (50 + 150) / 2 - 50 = 50, so the baseline sits 50
     * px below the centre.
     */
    private final float getBaseLineDistance() {
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) / 2.0f - fontMetrics.descent;
    }

    private final void setDx(float dx) {
        this.dx = dx;
        this.invalidate();
    }

    public final boolean isFillEnabled() {
        return this.fillEnabled;
    }

    public final boolean isOutlineEnabled() {
        return this.outlineEnabled;
    }

    public final boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public final String getText() {
        return this.text;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    /**
     * Width in px of the current text at textPaint's size; padding and rotation do not affect it.
     */
    public final float getTextWidth() {
        return this.textPaint.measureText(this.text);
    }

    public final int getOutlineColor() {
        return this.outlineColor;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float translationX = this.dx;
        float distance = getBaseLineDistance();
        float y = getMeasuredHeight() / 2.0F + distance;
        this.textPaint.setStyle(Paint.Style.FILL);
        if (canvas != null) {
            // Translating for padding before rotating also moves the rotation pivot by the
            // padding.
            canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
        }

        if (canvas != null) {
            // The pivot uses full width and height, padding included.
            canvas.rotate(this.degrees, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        }

        if (this.outlineEnabled) {
            // Size, flags and alpha are copied from textPaint each frame so the stroked outline
            // lies exactly over the fill glyphs.
            this.outlinePaint.setTextSize(this.textPaint.getTextSize());
            this.outlinePaint.setTypeface(this.typeface);
            this.outlinePaint.setFlags(this.textPaint.getFlags());
            this.outlinePaint.setAlpha(this.textPaint.getAlpha());
            this.outlinePaint.setStyle(Paint.Style.STROKE);
            this.outlinePaint.setColor(this.outlineColor);
            // The 8 px stroke is centred on the glyph edge, so about 4 px shows outside the fill.
            this.outlinePaint.setStrokeWidth(8);
            if (canvas != null) {
                canvas.drawText(this.text, translationX, y, this.outlinePaint);
            }
        }

        if (this.shadowEnabled) {
            this.shadowPaint.setTextSize(this.textPaint.getTextSize());
            this.shadowPaint.setTypeface(this.typeface);
            this.shadowPaint.setFlags(this.textPaint.getFlags());
            this.shadowPaint.setAlpha(this.textPaint.getAlpha());
            this.shadowPaint.setStyle(Paint.Style.FILL);
            this.shadowPaint.setColor(this.shadowColor);
            this.shadowPaint.setStrokeWidth(4);
            if (canvas != null) {
                canvas.drawText(this.text, translationX + 10, y + 10, shadowPaint);
            }
        }

        // Drawn last so the fill covers the inner half of the outline and the overlapping part of
        // the shadow.
        if (this.fillEnabled && canvas != null) {
            canvas.drawText(this.text, translationX, y, this.textPaint);
        }

    }

    public final void setDegrees(int degrees) {
        this.degrees = degrees;
        this.invalidate();
    }

    /**
     * None of the three layer flag setters invalidates, so a change appears on the next redraw.
     */
    public final void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public final void setOutlineEnabled(boolean outlineEnabled) {
        this.outlineEnabled = outlineEnabled;
    }

    public final void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    /**
     * Empty or whitespace-only input is replaced by defaultText, so text never becomes blank
     * through this setter.
     */
    public final void setText( String value) {
        if (StringsKt.isBlank(value)) {
            value = this.defaultText;
        }

        this.text = value;
    }

    /**
     * Field and paint are updated together so the getter and the drawn colour agree.
     */
    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        this.textPaint.setColor(textColor);
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
        this.textPaint.setTextSize(textSize);
    }

    public final void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        this.outlinePaint.setColor(outlineColor);
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.shadowPaint.setColor(shadowColor);
    }

    public final void setTypeface( Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Defaults are 200 px white text with a black outline and shadow, and only the fill layer
     * enabled.
     */
    public BulletTextView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultText = "最喜欢的爱豆！";
        this.text = "最喜欢的爱豆！";
        this.textSize = 200.0F;
        this.textColor = Color.WHITE;
        this.shadowColor = Color.BLACK;
        this.fillEnabled = true;
        this.outlineColor = Color.BLACK;
        // Must be created before updatePaints, which writes to it.
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.updatePaints();
    }



    /**
     * Chains to the two-argument constructor, which passes defStyleAttr 0 to the full one.
     */
    public BulletTextView(Context context) {
        this(context, null);
    }

    public BulletTextView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final  Paint textPaint;

    private  String text;

    private  float textSize;

    private   int textColor;

    private   int shadowColor;

    private int outlineColor;

}
