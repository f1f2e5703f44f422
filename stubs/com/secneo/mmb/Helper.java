package com.secneo.mmb;

import android.app.Application;

/**
 * Stand-in for the app protection layer's installer: there is nothing to install here.
 */
public class Helper {

    public static void install(Application application) {
    }
}
