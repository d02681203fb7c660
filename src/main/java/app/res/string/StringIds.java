/*
 * Holds three fixed int constants; the first two differ by one.
 */
package app.res.string;

public final class StringIds {
  public static final int firstId = 2131689766;
  public static final int secondId = 2131689767;
  public static final int thirdId = 2131689771;
}
