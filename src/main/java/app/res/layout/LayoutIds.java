/*
 * Holds three fixed int constants, inlined into any class that reads them.
 */
package app.res.layout;

public final class LayoutIds {
  public static final int firstId = 2131230925;
  public static final int secondId = 2131231184;
  public static final int thirdId = 2131231310;
}
