package com.a.a;

import android.content.Context;

/**
 * Stand-in for an unavailable third-party SDK (started with the licence key on set-up, ended on
 * destroy). It does nothing: it contacts nothing and never reports a licence.
 */
public final class a {

    public static void a(Context context, String key) {
    }

    public static void a(Context context) {
    }
}
