// Stand-in for the init call of QMUI's arch module (not served by any registry): the app calls it
// once at start with its Application; nothing goes further through it, so it just keeps it.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class e_2 {
    private static Application application;

    private e_2() {
    }

    public static void d(Application app) {
        application = app;
    }
}
