/*
 * Home screen with two pages, news and video, held in a ViewPager, plus a header button that
 * switches the app language. initView must run before initData because initData fills the views
 * that initView looks up. Tapping a tab only sets the current page; like a swipe, that triggers
 * onPageSelected, which restyles the tabs. MainPresenter fetches version info and reports back
 * through setVersion, which moves onto the UI thread before touching views. Back must be pressed
 * twice within three seconds to leave.
 */
package com.norvarel.qtt.xz.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.adapter.FragmentListAdapter;
import com.norvarel.qtt.xz.baseUtils.BaseActivity;
import com.norvarel.qtt.xz.fragment.InfoFragment;
import com.norvarel.qtt.xz.fragment.VideoFragment;
import com.norvarel.qtt.xz.model.LanguageModel;
import com.norvarel.qtt.xz.model.VersionInfo;
import com.norvarel.qtt.xz.presenter.MainPresenter;
import com.norvarel.qtt.xz.utils.AppInfoUtils;
import com.norvarel.qtt.xz.widgets.popwindow.UpdatePop;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private final int REQUEST_PERMISSIONS = 0;

    private LinearLayout liner_info,liner_video;

    private ViewPager homeViewPager;

    private FragmentListAdapter fragmentAdapter;

    private List<Fragment> fragmentList;

    private ImageView iv_info, iv_video ,iv_rightMenu, iv_title;

    private TextView tv_info,tv_video,tv_rightMenu;

    /**
     * Static entry point used by the splash screen; it starts MainActivity with a plain intent
     * that carries no extras.
     */
    public static void jumpMain(Activity mContext){
        Intent intent = new Intent(mContext,MainActivity.class);
        mContext.startActivity(intent);
    }

    private VideoFragment videoFragment;

    private InfoFragment infoFragment;

    private RelativeLayout rel_rightMenu;

    private MainPresenter presenter;

    private UpdatePop updatePop;

    /**
     * Page indexes that match the order in which initData adds the fragments, so reordering that
     * list means changing these as well.
     */
    private final int INFO = 0;

    private final int VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initData();
    }

    private void initView(){
        rel_rightMenu = (RelativeLayout) findViewById(R.id.rel_rightMenu);
        iv_title = (ImageView) findViewById(R.id.iv_title);
        liner_info = (LinearLayout) findViewById(R.id.liner_info);
        liner_video = (LinearLayout) findViewById(R.id.liner_video);
        iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        iv_rightMenu = (ImageView) findViewById(R.id.iv_rightMenu);
        homeViewPager = (ViewPager) findViewById(R.id.homeViewPager);

        liner_info.setOnClickListener(this);
        liner_video.setOnClickListener(this);
        rel_rightMenu.setOnClickListener(this);
    }


    private void initData(){
        presenter = new MainPresenter(this);
        fragmentList = new ArrayList<>();
        tv_rightMenu.setText(getResources().getString(R.string.language));
        iv_title.setImageResource(R.mipmap.icon_logo);
        updatePop = new UpdatePop(this);
        // The answer arrives later through setVersion. updatePop is built just above so that it
        // already exists when the answer comes back.
        presenter.getVersionInfo();

        infoFragment = new InfoFragment();
        videoFragment = new VideoFragment();
        fragmentList.add(infoFragment);
        fragmentList.add(videoFragment);
        fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        homeViewPager.setAdapter(fragmentAdapter);

        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing both tabs before highlighting the chosen one leaves exactly one tab
                // styled as selected.
                resetUi();
                setSelectUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setVersion(final VersionInfo info){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String appVersion = AppInfoUtils.getVersionCode(MainActivity.this);
                // Both version codes are parsed as integers, and the popup is skipped when the
                // server code is empty or not greater than the installed one. For example, server
                // 8 against installed 8 shows nothing, while server 9 shows the popup.
                if (TextUtils.isEmpty(info.getVersionCode()) || Integer.valueOf(info.getVersionCode()) <= Integer.valueOf(appVersion)){
                    return;
                }
                // Shows the update popup one second later, anchored to the right menu view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePop.showUpdatePop(R.id.rel_rightMenu, info);
                    }
                }, 1000);
            }
        });
    }

    public void setSelectUi(int position){
        // Positions other than 0 and 1 change nothing.
        switch (position){
            case INFO:
                iv_info.setImageResource(R.mipmap.icon_info_select);
                tv_info.setTextColor(getResources().getColor(R.color.color_tab_select));
                break;
            case VIDEO:
                iv_video.setImageResource(R.mipmap.icon_video_select);
                tv_video.setTextColor(getResources().getColor(R.color.color_tab_select));
                break;
        }
    }

    private void resetUi(){
        iv_info.setImageResource(R.mipmap.icon_info_unselected);
        iv_video.setImageResource(R.mipmap.icon_video_unselected);
        tv_info.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tv_video.setTextColor(getResources().getColor(R.color.color_tab_unselected));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.liner_info:
                homeViewPager.setCurrentItem(INFO);
                break;
            case R.id.liner_video:
                homeViewPager.setCurrentItem(VIDEO);
                break;
            case R.id.rel_rightMenu:
                //切换语言
                setLanguage();
                break;
        }
    }

    /**
     * Toggles the language, the reverse of the startup mapping in App. A stored 0 becomes bo-CN
     * and stores 1; any other value becomes simplified Chinese and stores 0.
     */
    private void setLanguage() {
        int language = LanguageModel.getInstance().getLanguage(this);

        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (language == 0) {
            config.locale = Locale.forLanguageTag("bo-CN");
            LanguageModel.getInstance().setLanguage(this,1);
        } else{
            config.locale = Locale.SIMPLIFIED_CHINESE;
            LanguageModel.getInstance().setLanguage(this,0);
        }
        resources.updateConfiguration(config, dm);
        // The Resources are already updated, so finishing and restarting the same intent rebuilds
        // the screen with the new strings. overridePendingTransition replaces the default switch
        // animation.
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

    }

    /**
     * Time of the previous Back press. It starts at 0, so the first press always looks long past
     * and is consumed.
     */
    private long lastPressBackTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            long dur = currentTime - lastPressBackTime;

            // Recorded on every press, so a late press opens a new three-second window instead of
            // leaving.
            lastPressBackTime = System.currentTimeMillis();

            // Within 3000 ms of the previous press, Back goes to the base class and leaves;
            // otherwise the event is consumed. For example, presses at t=10000 and t=12000 leave,
            // while presses at t=10000 and t=14000 do not.
            return dur < 3000 ? super.onKeyDown(keyCode, event) : true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
