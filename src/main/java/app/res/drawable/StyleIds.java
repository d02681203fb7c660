/*
 * Holds four fixed int constants, in two pairs whose values differ by one.
 */
package app.res.drawable;

public final class StyleIds {
    public static final int firstId = 2131231146;
    public static final int secondId = 2131231147;
    public static final int thirdId = 2131231257;
    public static final int fourthId = 2131231258;
}
