package com.norvarel.qtt.xz;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarel.qtt.xz.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric against the FrontApi stand-in and prints what the main
 * screen shows. Not one of the tests; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends Host {

    @Test
    public void mainScreen() throws Exception {
        MainActivity main = Host.start();
        View screen = main.getWindow().getDecorView();
        System.out.println("Title bar: logo, language button \"" + text(screen, R.id.tv_rightMenu) + "\"");
        int selected = screen.getResources().getColor(R.color.color_tab_select);
        System.out.println("Tabs: " + tab(screen, R.id.tv_info, selected) + "  " + tab(screen, R.id.tv_video, selected));
        System.out.println("News:");
        ListView list = newsList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_title) != null) {
                System.out.println("  " + text(row, R.id.tv_title) + "  |  " + text(row, R.id.tv_author)
                        + (row.findViewById(R.id.iv_infoIcon).getVisibility() == View.VISIBLE ? "  [picture]" : ""));
            }
        }
    }

    private static String tab(View screen, int id, int selected) {
        TextView tab = (TextView) screen.findViewById(id);
        return tab.getCurrentTextColor() == selected ? "[" + tab.getText() + "]" : tab.getText().toString();
    }
}
