/*
 * Full-screen popup whose content is a layout inflated from a resource id, drawn over a
 * translucent dark background. The constructor builds the whole popup, and getmMenuView hands the
 * inflated root to callers so they can look up its child views. When isDismissClick is true, a
 * finger released above or below the child pop_layout closes the popup.
 */
package com.norvarel.qtt.xz.widgets.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norvarel.qtt.xz.R;

public class BasePopWindow extends PopupWindow {
    private View mMenuView;

    public View getmMenuView() {
        return mMenuView;
    }

    public BasePopWindow(Activity mContext, View.OnClickListener itemsOnClick, int layoutId
            , boolean isDismissClick) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height settings govern the size.
        mMenuView = inflater.inflate(layoutId, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        //设置半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        if (isDismissClick) {
            // 点击pop_layout区域以外时关闭弹窗
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                // Touch y and pop_layout's top and bottom are all in mMenuView's coordinates, so
                // they can be compared directly. Example: top 400, bottom 900, release at y 200
                // gives 200 < 400, so the popup is dismissed; a release at y 600 keeps it open.
                public boolean onTouch(View v, MotionEvent event) {
                    int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height || bottom < y) {
                            dismiss();
                        }
                    }
                    // Returning true claims the gesture at ACTION_DOWN, which is what lets the
                    // later ACTION_UP reach this listener.
                    return true;
                }
            });
        }
    }
}
