/*
 * Checks the main screen under Robolectric: tab taps and swipes, the video list's card layout,
 * pull to refresh, loading more at the end, and closing on a double back press. Each test starts
 * on MainActivity opened by the launcher activity, without waiting for news.
 */
package com.norvarel.qtt.xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.widgets.refresh.FooterLoadingLayout;
import com.norvarel.qtt.xz.widgets.refresh.ILoadingLayout;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Host {
    private MainActivity main;

    @Before
    public void open() throws Exception {
        // Only the splash's 1.5 s pass; the news page may not have come yet.
        main = Host.next(Host.launch(), MainActivity.class);
    }

    /**
     * The text colour is taken from the icon given: a selected icon expects the selected tab
     * colour, and any other icon the unselected colour.
     */
    private void assertSelected(int iconId, int textId, int icon) {
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(iconId)).getDrawable()).getCreatedFromResId());
        int color = main.getResources().getColor(icon == R.mipmap.icon_info_select || icon == R.mipmap.icon_video_select
                ? R.color.color_tab_select : R.color.color_tab_unselected);
        assertEquals(color, ((TextView) main.findViewById(textId)).getCurrentTextColor());
    }

    @Test
    public void tappingOrSwipingATabShowsItsPageAndHighlightsOnlyIt() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.homeViewPager);
        main.findViewById(R.id.liner_video).performClick();
        Host.idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.list_video).isShown());
        assertSelected(R.id.iv_video, R.id.tv_video, R.mipmap.icon_video_select);
        assertSelected(R.id.iv_info, R.id.tv_info, R.mipmap.icon_info_unselected);

        // A drag to the right on the pager goes back one page, to the news tab.
        Host.drag(pager, 20, 100, 300, 100);
        assertEquals(0, pager.getCurrentItem());
        assertSelected(R.id.iv_info, R.id.tv_info, R.mipmap.icon_info_select);
        assertSelected(R.id.iv_video, R.id.tv_video, R.mipmap.icon_video_unselected);
    }

    @Test
    public void videoTabShowsTenCardsWhoseIndicatorsCloseAfterOneAndAHalfSeconds() {
        main.findViewById(R.id.liner_video).performClick();
        Host.idle(500);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_video);
        ListView list = pull.getRefreshableView();
        // Ten video cards plus the footer row.
        assertEquals(10 + 1, list.getCount());
        View card = list.getChildAt(0).findViewById(R.id.rel_contain);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
        float density = main.getResources().getDisplayMetrics().density;
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The card keeps a 33:19 ratio across the width less 30 dp of margins, using integer
        // division. For example, a 320 px width at density 1 gives (320 - 30) * 19 / 33 = 166.
        assertEquals((width - Math.round(30 * density)) * 19 / 33, params.height);
        assertEquals(Math.round(15 * density), params.leftMargin);
        ImageView cover = (ImageView) card.findViewById(R.id.iv_videoIcon);
        assertEquals(R.mipmap.icon_video_bg, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // Ten steps of 55 px down. The first step crosses the slop, and each later step adds 22
        // px, for 198 px in all. That is past the 60 dp content size at density 1, so the lift
        // starts a refresh.
        Host.drag(pull, 100, 50, 100, 600);
        assertTrue(pull.isPullRefreshing());
        // The test expects the refresh to end within 1 s of looper time.
        Host.idle(1000);
        assertFalse(pull.isPullRefreshing());

        Host.scrollToEnd(list);
        // The footer is the last child once the list is scrolled to its end.
        FooterLoadingLayout footer = (FooterLoadingLayout) list.getChildAt(list.getChildCount() - 1);
        assertEquals(ILoadingLayout.State.REFRESHING, footer.getState());
        Host.idle(1000);
        assertEquals(ILoadingLayout.State.RESET, footer.getState());
    }

    private void back() {
        // Both a key down and a key up are sent, as a real back press would.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstBackIsSwallowedAndASecondWithinThreeSecondsCloses() {
        // The first back press is expected to leave the screen open; the second, sent at once,
        // closes it.
        back();
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }
}
