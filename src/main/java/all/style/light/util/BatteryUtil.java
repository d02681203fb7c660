/*
 * Reads the current battery percentage without keeping a receiver registered.
 */
package all.style.light.util;

import all.style.light.App;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtil {

    /**
     * Reads the sticky battery broadcast; returns defaultLevel when there is none.
     */
    public static int getBatteryLevel(int defaultLevel) {
        // With a null receiver, registerReceiver only returns the current sticky broadcast, if
        // there is one.
        Intent battery = App.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return defaultLevel;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return defaultLevel;
        }
        // Integer division truncates: level 2 of scale 3 gives 66, and level 45 of 50 gives 90.
        return level * 100 / scale;
    }
}
