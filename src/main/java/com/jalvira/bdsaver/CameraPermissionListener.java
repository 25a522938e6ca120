/*
 * Dialog click handler that asks for the camera permission on behalf of QRActivity, whatever
 * button was pressed.
 */
package com.jalvira.bdsaver;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

class CameraPermissionListener implements android.content.DialogInterface.OnClickListener {

    final QRActivity activity;
    CameraPermissionListener(QRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Below API 23 there are no runtime requests, so nothing is asked. The answer reaches the
        // activity with request code 1.
        if(Build.VERSION.SDK_INT>=23) activity.requestPermissions(new String[] {Manifest.permission.CAMERA} ,1);

    }

}
