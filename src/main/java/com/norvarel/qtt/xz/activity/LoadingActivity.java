/*
 * Splash screen that waits 1.5 seconds, opens MainActivity and then closes itself. onCreate goes
 * straight to goToMain. When requestPermissions is called on Android 6.0 or later, it first asks
 * for external storage read and write access. Whether the user grants or refuses, it then reaches
 * goToMain through onRequestPermissionsResult.
 */
package com.norvarel.qtt.xz.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.baseUtils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends BaseActivity {

    private final int REQUEST_PERMISSIONS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        goToMain();
    }

    public void requestPermissions(){

        List<String> permissionNeeded  = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasWriteExternalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            int hasReadExternalStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // When nothing is missing, no dialog is shown and the delay starts at once.
            if (permissionNeeded.size() == 0) {
                goToMain();
            } else {
                requestPermissions(permissionNeeded
                        .toArray(new String[permissionNeeded.size()]), REQUEST_PERMISSIONS);
            }
        } else {
            goToMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PERMISSIONS is handled here; any other request code is passed to the base
        // class.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToMain();
                } else {
                    goToMain();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public  void goToMain(){
        // The Handler binds to the looper of the calling thread, which is the main thread here.
        // The Runnable finishes this screen after starting MainActivity, so Back cannot return to
        // the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.jumpMain(LoadingActivity.this);
                finish();
            }
        },1500);
    }

}
