package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Cocos2d-x engine's GL view: there is no GL thread here, so queueEvent runs the
 * event at once on the caller's thread.
 */
public class Cocos2dxGLSurfaceView extends View {

    private static Cocos2dxGLSurfaceView mInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    public void queueEvent(Runnable event) {
        // A real GLSurfaceView queues the event for its render thread, but here it runs before
        // queueEvent returns.
        event.run();
    }
}
