/*
 * Provides ten colour resource ids, white first and black last, in a new list on each call. These
 * are the kind of items ColorAdapter resolves to colour values when it binds.
 */
package all.style.light.util;

import all.style.light.R;

import java.util.ArrayList;

public class ColorProvider {

    /**
     * Colour resource ids, not colour values.
     */
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(R.color.c_white);
        colors.add(R.color.c_red);
        colors.add(R.color.c_orange);
        colors.add(R.color.c_yellow);
        colors.add(R.color.c_green);
        colors.add(R.color.c_cyan);
        colors.add(R.color.c_blue);
        colors.add(R.color.c_purple);
        colors.add(R.color.c_pink);
        colors.add(R.color.c_black);
        return colors;
    }
}
