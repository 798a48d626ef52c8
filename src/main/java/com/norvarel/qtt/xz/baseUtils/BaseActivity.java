/*
 * Base activity giving subclasses window and UI helpers: full screen without a title bar,
 * status-bar padding, toasts from any thread, low-profile and immersive system bars, and hiding
 * the soft keyboard. The helpers keep no state, and each acts only on this activity's window or
 * views.
 */
package com.norvarel.qtt.xz.baseUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norvarel.qtt.xz.utils.ScreenUtils;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setFullScreen()
    {
        // requestWindowFeature has to run before the content view is set, so call this early in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setStatePadding(View view)
    {
        // Padding by the status-bar height keeps the view's content from sitting under the bar.
        view.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
    }

    public void toastInfo(final String info)
    {
        // Lets background threads show a toast by posting it to the UI thread.
        BaseActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(BaseActivity.this,info, Toast.LENGTH_SHORT).show();

            }
        });

    }

    protected void enterLightsOutMode()
    {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Assigning replaces any other bits in systemUiVisibility with the low-profile flag alone.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        this.getWindow().setAttributes(params);
    }

    protected void setSystemUiGone(){
        // Build.VERSION.SDK is a string, so it is parsed first; below KITKAT the system bars are
        // left unchanged.
        if(Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT){
            View decorView= getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION/*此语句用于隐藏导航栏; */
                    | View.SYSTEM_UI_FLAG_FULLSCREEN// hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus == null) return;
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
