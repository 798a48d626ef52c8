package com.norvarel.qtt.xz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.adapter.InfoAdapter;
import com.norvarel.qtt.xz.model.InfoModel;
import com.norvarel.qtt.xz.widgets.refresh.PullToRefreshListView;

import com.sun.net.httpserver.HttpServer;

import frontapi.FrontApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: launches the app as a launcher does, lets time pass on the
 * main looper while the network works, and builds the screens that the app starts. Tests that
 * extend it have the FrontApi stand-in serving.
 */
public class Host {
    /** The port of the FrontApi stand-in, which the build also hands to the app's frontapi.baseUrl. */
    public static final int PORT = Integer.getInteger("frontapi.port");

    protected FrontApi server;
    private HttpServer bare;

    @Before
    public void startServer() throws Exception {
        server = new FrontApi(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        if (bare != null) {
            bare.stop(0);
        }
    }

    /** In the stand-in's place, a server whose every answer has the given status and an empty body. */
    protected void answerAll(int status) throws IOException {
        stopServer();
        bare = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        bare.createContext("/", ex -> {
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        bare.start();
    }

    /** Launches the manifest's launcher activity and lets its 1.5 s pass: the splash then has opened MainActivity. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(1500);
        return splash;
    }

    /** From the launch to the main screen, after its first news page came and its indicator closed. */
    public static MainActivity start() throws Exception {
        MainActivity main = next(launch(), MainActivity.class);
        final ListView list = newsList(main);
        waitFor(() -> list.getCount() > 1 && !InfoAdapter.invalidId.equals(((InfoModel) list.getItemAtPosition(0)).getId()));
        idle(1000);
        return main;
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static ListView newsList(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.list_info)).getRefreshableView();
    }

    /** A finger put on the view at (fromX, fromY), moved in ten steps to (toX, toY) and lifted. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(500);
    }

    /** Brings the end of the list into view, then a short drag up, as when a finger scrolls there. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
        idle(100);
        drag((View) list.getParent(), 100, 300, 100, 200);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 50 ms of its time a step, until the condition holds; 10 s of real time at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle(50);
        }
    }
}
