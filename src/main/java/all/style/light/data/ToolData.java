/*
 * Supplies the tool grid's icons as mipmap resource ids.
 */
package all.style.light.data;

import all.style.light.R;

import java.util.ArrayList;
import java.util.List;

public class ToolData {

    /**
     * Icons in grid order; Tab2Frament opens the screen by this position.
     */
    public static List<Integer> getTools() {
        // Builds a new list on each call, so callers may change theirs freely. There are nine
        // entries, index 0 the warning icon and 8 the ruler; inserting one shifts every later
        // position.
        List<Integer> tools = new ArrayList<>();
        tools.add(R.mipmap.tool_warning);
        tools.add(R.mipmap.tool_level);
        tools.add(R.mipmap.tool_compass);
        tools.add(R.mipmap.tool_battery);
        tools.add(R.mipmap.tool_flashlight);
        tools.add(R.mipmap.tool_screen);
        tools.add(R.mipmap.tool_marquee);
        tools.add(R.mipmap.tool_lamp);
        tools.add(R.mipmap.tool_ruler);
        return tools;
    }
}
