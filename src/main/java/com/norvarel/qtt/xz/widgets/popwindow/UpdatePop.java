/*
 * Update dialog that downloads a new APK and then installs it. showUpdatePop inflates pop_update
 * into a popup, shows it, binds the download button, resets the finished flag and stores the
 * version to fetch. The first tap on rel_downLoad starts the download through OkHttpUtils, and its
 * callbacks update the progress bar and label on the UI thread. After a successful download the
 * same tap hands the saved file to InstallUtil. All of this state belongs to the popup opened by
 * the latest showUpdatePop call.
 */
package com.norvarel.qtt.xz.widgets.popwindow;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.activity.MainActivity;
import com.norvarel.qtt.xz.model.VersionInfo;
import com.norvarel.qtt.xz.net.DownLoadCallBack;
import com.norvarel.qtt.xz.net.OkHttpUtils;
import com.norvarel.qtt.xz.utils.InstallUtil;

public class UpdatePop implements View.OnClickListener {
    private BasePopWindow basePopWindow;
    private MainActivity activity;
    private ProgressBar down_progressBar;
    private RelativeLayout rel_downLoad;
    private TextView tv_downLoad;
    private VersionInfo versionInfo;
    /**
     * Set true only by downLoadSuccess and decides whether a tap downloads or installs;
     * showUpdatePop resets it for each new popup.
     */
    private boolean isDownOk =false;

    public UpdatePop(MainActivity activity) {
        this.activity = activity;
    }

    public void showUpdatePop(int viewId,VersionInfo versionInfo) {
        // Passing false means no tap-outside dismissal: the popup closes only through disMiss.
        basePopWindow = new BasePopWindow(activity,
                null, R.layout.pop_update, false);
        basePopWindow.setAnimationStyle(R.style.AnimAlpha);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        basePopWindow.setBackgroundDrawable(dw);
        basePopWindow.showAtLocation((View) activity.findViewById(viewId),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        // Must run before any tap, because onClick and downLoadClick use the views bound here.
        initView(basePopWindow.getmMenuView());
        isDownOk =false;
        this.versionInfo =versionInfo;
        initData();
    }

    public void initView(View inflate) {
        down_progressBar = (ProgressBar) inflate.findViewById(R.id.down_progressBar);
        tv_downLoad = (TextView) inflate.findViewById(R.id.tv_downLoad);
        rel_downLoad = (RelativeLayout) inflate.findViewById(R.id.rel_downLoad);
        rel_downLoad.setOnClickListener(this);
    }

    public void initData() {

    }

    /**
     * The null check covers calls made before showUpdatePop has ever created the popup.
     */
    public void disMiss() {
        if (basePopWindow != null && basePopWindow.isShowing()) {
            basePopWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_downLoad:
                if(isDownOk) {
                    // This path and file name must match the ones downLoadClick passes to the
                    // downloader, or the install would look for a file that was never written.
                    String filePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    InstallUtil.install(activity, filePath + "/update_app.apk");
                }else {
                    // Without a stored version there is no URL, so the tap does nothing.
                    if(versionInfo!=null){
                        downLoadClick();
                    }
                }
                break;
        }
    }

    public void downLoadClick() {
        // The button stays unclickable until success or failure, so repeated taps can't start a
        // second download of the same file.
        rel_downLoad.setClickable(false);
        down_progressBar.setVisibility(View.VISIBLE);
        tv_downLoad.setText("");
        String filePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Each callback posts its view changes through runOnUiThread, so the widgets are only
        // touched on the main thread.
        OkHttpUtils.getInstance().downLoadRequest(versionInfo.getUrl(), filePath, "update_app.apk", new DownLoadCallBack() {
            @Override
            public void downLoadSuccess() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rel_downLoad.setClickable(true);
                            isDownOk =true;
                            tv_downLoad.setText(activity.getResources().getString(R.string.download_complete));
                            tv_downLoad.setTextColor(activity.getResources().getColor(R.color.color_white));
                        }
                    });
                }
            }

            @Override
            public void downLoading(final int progress) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            down_progressBar.setProgress(progress);
                            // At progress 49 the label keeps its earlier colour; from 50 upward it
                            // turns white.
                            tv_downLoad.setText(progress + "%");
                            if(progress>=50){
                                tv_downLoad.setTextColor(activity.getResources().getColor(R.color.color_white));
                            }
                        }
                    });
                }
            }

            @Override
            public void downLoadFail() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure restores the clickable button and the update-now label, so
                            // the user can tap again to retry; isDownOk stays false.
                            rel_downLoad.setClickable(true);
                            down_progressBar.setVisibility(View.GONE);
                            tv_downLoad.setText(activity.getResources().getString(R.string.update_now));
                            tv_downLoad.setTextColor(activity.getResources().getColor(R.color.color_tab_select));
                        }
                    });
                }
            }
        });
    }
}
