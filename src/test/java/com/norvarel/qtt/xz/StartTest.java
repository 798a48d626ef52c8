package com.norvarel.qtt.xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvarel.qtt.xz.activity.LoadingActivity;
import com.norvarel.qtt.xz.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainAfterOneAndAHalfSeconds() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof LoadingActivity);
        // activity_loading: the logo in the middle of the screen
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ImageView logo = (ImageView) root.getChildAt(0);
        assertEquals(R.mipmap.icon_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
