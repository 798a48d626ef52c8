package com.norvarel.qtt.xz.baseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norvarel.qtt.xz.Host;
import com.norvarel.qtt.xz.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void helpersWorkOnTheActivityThatCallsThem() throws Exception {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class);
        final BaseActivity activity = controller.get();
        activity.setFullScreen();
        controller.setup();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Thread worker = new Thread(() -> activity.toastInfo("hello"));
        worker.start();
        worker.join();
        Host.idle(10);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        View view = new View(activity);
        view.setPadding(5, 5, 5, 5);
        activity.setStatePadding(view);
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, view.getPaddingTop());
        assertEquals(0, view.getPaddingLeft());

        activity.enterLightsOutMode();
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, activity.getWindow().getAttributes().systemUiVisibility);

        activity.setSystemUiGone();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));

        EditText edit = new EditText(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(edit);
        Host.idle(10);
        edit.requestFocus();
        // Robolectric's activity reports the focus that it is told
        shadowOf(activity).setCurrentFocus(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.hideSoftInput();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
