/*
 * Starts a screen from jumpInfoDetail with the item's id and link as intent extras, and onCreate
 * loads that link into the layout's WebView.
 */
package com.norvarel.qtt.xz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.baseUtils.BaseActivity;

/**
 * News detail: shows the page at the item's link.
 */
public class InfoDetailActivity extends BaseActivity {

    private static final String ID = "id";
    private static final String LINK = "link";

    /**
     * Callers start the detail screen through this method, so the extra keys stay private to this
     * class.
     */
    public static void jumpInfoDetail(Activity mContext, String id, String link) {
        Intent intent = new Intent(mContext, InfoDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(LINK, link);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);

        WebView web_detail = (WebView) findViewById(R.id.web_detail);
        // The link is read under the same LINK key that jumpInfoDetail writes, so the two must
        // stay in step.
        web_detail.loadUrl(getIntent().getStringExtra(LINK));
    }
}
