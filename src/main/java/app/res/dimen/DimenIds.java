/*
 * Holds four fixed int constants; Java inlines such compile-time constants into every class that
 * reads them.
 */
package app.res.dimen;

public final class DimenIds {

    public static final int firstId = 2131165299;
    public static final int secondId = 2131165311;
    public static final int thirdId = 2131165312;
    public static final int fourthId = 2131165384;
}
