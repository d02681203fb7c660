// Stand-in for LitePal's entry point (not served by any registry): the app only initialises it;
// nothing goes further through it, so it just keeps the context.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
