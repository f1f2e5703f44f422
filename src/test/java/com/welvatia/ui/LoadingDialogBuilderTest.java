/*
 * Checks LoadingDialogBuilder through its frameLayout and messageView fields: which indicator view
 * each ProgressStyle puts in the frame, that show and setMessage can be repeated, and that
 * setProgress reaches the arc the indicator draws.
 */
package com.welvatia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import com.ixdelin.CalabashBrothers.egame.AppTestBase;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

public class LoadingDialogBuilderTest extends AppTestBase {

    @Test
    public void eachStyleShowsItsIndicator() {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity).show();
        // With no style set, show puts a SpinProgressView in the frame.
        assertTrue(builder.frameLayout.getChildAt(0) instanceof SpinProgressView);
        ProgressStyle[] styles = { ProgressStyle.PIE_DETERMINATE, ProgressStyle.ANNULAR_DETERMINATE,
                ProgressStyle.BAR_DETERMINATE };
        Class<?>[] views = { PieProgressView.class, AnnularProgressView.class, BarProgressView.class };
        for (int i = 0; i < styles.length; i++) {
            builder.setProgressStyle(styles[i]);
            // Changing the style on a shown builder swaps the indicator rather than adding one, so
            // the frame keeps a single child.
            assertEquals(1, builder.frameLayout.getChildCount());
            assertTrue(views[i].isInstance(builder.frameLayout.getChildAt(0)));
        }
        // set before the first show
        builder = new LoadingDialogBuilder(activity).setProgressStyle(ProgressStyle.BAR_DETERMINATE).show();
        assertTrue(builder.frameLayout.getChildAt(0) instanceof BarProgressView);
    }

    @Test
    public void messageShowOnceAndDismiss() {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity).setMessage("加载中...").show().show();
        assertEquals("加载中...", builder.messageView.getText().toString());
        // Calling show twice still leaves one shown dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        builder.setMessage("完成");
        assertEquals("完成", builder.messageView.getText().toString());
        builder.dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void progressReachesTheIndicator() {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity)
                .setProgressStyle(ProgressStyle.ANNULAR_DETERMINATE).show().setProgress(25);
        Canvas canvas = new Canvas();
        builder.frameLayout.getChildAt(0).draw(canvas);
        // Progress 25 gives a 90 degree sweep, a quarter of 360; reading arc 0 means the progress
        // arc must be the first arc the indicator draws.
        assertEquals(90f, ((ShadowCanvas) Shadow.extract(canvas)).getDrawnArc(0).sweepAngle, 0f);
    }
}
