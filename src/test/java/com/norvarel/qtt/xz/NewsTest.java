package com.norvarel.qtt.xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.InfoDetailActivity;
import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshListView;

import frontapi.FrontApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends Host {


    @Test
    public void firstPageReplacesSixPlaceholders() throws Exception {
        MainActivity main = Host.next(Host.launch(), MainActivity.class);
        ListView list = Host.newsList(main);
        assertEquals(6 + 1, list.getCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.liner_noDataContain).getVisibility());

        main = Host.start();
        list = Host.newsList(main);
        assertEquals(FrontApi.PAGE_SIZE + 1, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("高原铁路新线路今日开通运营", text(first, R.id.tv_title));
        assertEquals("新华网  3分钟前", text(first, R.id.tv_author));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_infoIcon).getVisibility());
        // no source: the time alone; no picture: no image
        View second = list.getChildAt(1);
        assertEquals("25分钟前", text(second, R.id.tv_author));
        assertEquals(View.GONE, second.findViewById(R.id.iv_infoIcon).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoMore() throws Exception {
        final ListView list = Host.newsList(Host.start());
        Host.scrollToEnd(list);
        Host.waitFor(() -> list.getCount() == 7 + 1);
        list.setSelection(list.getCount() - 2);
        Host.idle(100);
        assertEquals("年度旅游报告发布，冬季游客人数创新高", text(list.getChildAt(list.getChildCount() - 2), R.id.tv_title));
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.tv_noMoreData).getVisibility());

        Host.scrollToEnd(list);
        Host.idle(1000);
        assertEquals(7 + 1, list.getCount());
    }

    @Test
    public void pullingDownAtTheTopReloadsTheFirstPage() throws Exception {
        MainActivity main = Host.start();
        final ListView list = Host.newsList(main);
        Host.scrollToEnd(list);
        Host.waitFor(() -> list.getCount() == 7 + 1);
        list.setSelection(0);
        Host.idle(100);

        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.list_info);
        Host.drag(pull, 100, 50, 100, 600);
        assertTrue(pull.isPullRefreshing());
        Host.waitFor(() -> list.getCount() == FrontApi.PAGE_SIZE + 1);
        Host.idle(1000);
        assertTrue(!pull.isPullRefreshing());
    }

    @Test
    public void failedFirstPageShowsLoadFailUntilRefreshed() throws Exception {
        server.stop();
        final MainActivity main = Host.next(Host.launch(), MainActivity.class);
        Host.waitFor(() -> main.findViewById(R.id.rel_loadFail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.list_info).getVisibility());
        assertEquals(1, Host.newsList(main).getCount());

        server = new FrontApi(Host.PORT);
        main.findViewById(R.id.btn_refresh).performClick();
        Host.waitFor(() -> Host.newsList(main).getCount() == FrontApi.PAGE_SIZE + 1);
        assertEquals(View.GONE, main.findViewById(R.id.rel_loadFail).getVisibility());
    }

    @Test
    public void errorStatusOrEmptyAnswerShowsLoadFail() throws Exception {
        for (int status : new int[]{500, 200}) {
            answerAll(status);
            final MainActivity main = Host.next(Host.launch(), MainActivity.class);
            Host.waitFor(() -> main.findViewById(R.id.rel_loadFail).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void tappingARowOpensItsLinkAndPlaceholdersIgnoreTaps() throws Exception {
        MainActivity main = Host.next(Host.launch(), MainActivity.class);
        ListView list = Host.newsList(main);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        main = Host.start();
        list = Host.newsList(main);
        list.performItemClick(list.getChildAt(1), 1, 1);
        InfoDetailActivity detail = Host.next(main, InfoDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.web_detail);
        assertEquals("http://127.0.0.1:" + Host.PORT + "/news/2", shadowOf(web).getLastLoadedUrl());
    }
}
