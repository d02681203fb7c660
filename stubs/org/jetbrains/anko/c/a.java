// Stand-in for Anko's startActivity helper (not served by any registry): starts the activity with
// each pair as an extra (first = key, second = value).
package org.jetbrains.anko.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class a {
    private a() {
    }

    /** Values: String, Integer, Long, Boolean, any other Serializable, or null. */
    public static void c(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            intent.putExtra(param.getFirst(), (Serializable) param.getSecond());
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
