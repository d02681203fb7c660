/*
 * Holds the marquee settings, set once through the constructor; only duration has a getter.
 */
package all.style.light.entity;

import java.util.List;

/**
 * Marquee settings.
 */
public class SettingsBean {
    private long duration;
    private float textSize;
    private int textColor;
    private int backgroundColor;
    private int speed;
    /**
     * Keeps the caller's list itself, not a copy, so changes the caller makes later show through.
     */
    private List<Integer> colors;
    private int strokeFlag;
    private int fillFlag;

    public SettingsBean(long duration, float textSize, int textColor, int backgroundColor, int speed,
                        List<Integer> colors, int strokeFlag, int fillFlag) {
        this.duration = duration;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.speed = speed;
        this.colors = colors;
        this.strokeFlag = strokeFlag;
        this.fillFlag = fillFlag;
    }

    public long getDuration() {
        return duration;
    }
}
