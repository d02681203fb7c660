/*
 * Each method reads the display's full real size afresh through the window manager. Pixel sizes
 * are returned as they are, and express sizes divide pixels by the density.
 */
package all.style.light.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Splash ad sizes taken from the real metrics of the display: widths and heights in px, express
 * sizes in dp.
 */
public class AdSizeHelper {

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static float getExpressWidth(Context context) {
        DisplayMetrics dm = realMetrics(context);
        // Example: 1080 px wide at density 2.75 gives about 392.7 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getImageWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getImageHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /**
     * Converts an image height already in px, such as the value from getImageHeight, to dp: 2400
     * px at density 3 gives 800.
     */
    public static float getExpressHeight(Context context, int imageHeightPx) {
        return imageHeightPx / realMetrics(context).density;
    }
}
