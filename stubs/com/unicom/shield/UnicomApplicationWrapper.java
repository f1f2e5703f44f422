package com.unicom.shield;

import android.app.Application;

/**
 * Stand-in for the carrier SDK's application wrapper: a plain Application here.
 */
public class UnicomApplicationWrapper extends Application {
}
