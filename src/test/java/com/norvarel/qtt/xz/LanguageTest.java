/*
 * Checks the language switch under Robolectric. The button flips between Chinese and Tibetan,
 * stores 0 or 1 under LANGUAGE in the BASE_INFO preferences, and restarts the main screen, whose
 * news and times then follow the language. A stored value other than 0 is expected to be read as
 * Tibetan and rewritten as 1 when the app starts.
 */
package com.norvarel.qtt.xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.MainActivity;

import frontapi.FrontApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends Host {

    /**
     * -1 marks that no value has been stored.
     */
    private static int stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BASE_INFO", Context.MODE_PRIVATE).getInt("LANGUAGE", -1);
    }


    /** Taps the language button and returns the restarted main screen once its news came. */
    private static MainActivity switchLanguage(MainActivity main) throws Exception {
        main.findViewById(R.id.rel_rightMenu).performClick();
        // Tapping is expected to finish this screen with the app's enter and exit animations and
        // start a new MainActivity.
        assertTrue(main.isFinishing());
        assertEquals(R.anim.activity_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_out, shadowOf(main).getPendingTransitionExitAnimationResourceId());
        final MainActivity next = Host.next(main, MainActivity.class);
        // A full page of news plus one row for the list's footer.
        Host.waitFor(() -> Host.newsList(next).getCount() == FrontApi.PAGE_SIZE + 1);
        return next;
    }

    @Test
    public void buttonFlipsChineseAndTibetanAndTheNewsFollow() throws Exception {
        MainActivity main = Host.start();
        // A fresh start stores 0, with Chinese shown and the button offering Tibetan.
        assertEquals(0, stored());
        assertEquals("བོད་ཡིག", ((TextView) main.findViewById(R.id.tv_rightMenu)).getText().toString());
        // In Chinese, a recent publish time shows as a relative "minutes ago" phrase.
        assertTrue(text(Host.newsList(main).getChildAt(0), R.id.tv_author).endsWith("分钟前"));

        main = switchLanguage(main);
        assertEquals(1, stored());
        assertEquals("bo", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals("中文", ((TextView) main.findViewById(R.id.tv_rightMenu)).getText().toString());
        ListView list = Host.newsList(main);
        assertEquals("ལྷ་སར་གནམ་གཤིས་ཡག་པོ་འདུག", text(list.getChildAt(0), R.id.tv_title));
        // In Tibetan, the source is followed by two spaces and an absolute date and time instead
        // of a relative phrase.
        assertTrue(text(list.getChildAt(0), R.id.tv_author).matches(".+  \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        main = switchLanguage(main);
        assertEquals(0, stored());
        assertEquals("བོད་ཡིག", ((TextView) main.findViewById(R.id.tv_rightMenu)).getText().toString());
        assertEquals("高原铁路新线路今日开通运营", text(Host.newsList(main).getChildAt(0), R.id.tv_title));
    }

    @Test
    public void startKeepsTibetanAndStoresAnyOtherValueAsOne() {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit writes at once, so the onCreate that follows reads 5.
        app.getSharedPreferences("BASE_INFO", Context.MODE_PRIVATE).edit().putInt("LANGUAGE", 5).commit();
        app.onCreate();
        assertEquals(1, stored());
        assertEquals(Locale.forLanguageTag("bo-CN"), app.getResources().getConfiguration().locale);
        assertEquals("中文", app.getString(R.string.language));
    }
}
