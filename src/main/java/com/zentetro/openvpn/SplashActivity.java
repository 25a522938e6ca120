/*
 * Shows a full-screen splash layout, queues a background init task, and stores a string rebuilt
 * from a byte table in AppConfig.key. Other classes reach the private worker and completion
 * methods through the static startWorker and onWorkDone bridges. Completion opens MainActivity and
 * closes the splash, but only while state is 0.
 */
package com.zentetro.openvpn;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.in.hammervpn.R;
import com.jalvira.bdsaver.MainActivity;

import app.AppConfig;
import app.BackgroundExecutor;
import app.BaseActivity;
import app.SplashInitTask;
import app.SplashWorker;

public class SplashActivity extends BaseActivity {

  /**
   * Byte table that decodeString reads; every output char after the first comes from one byte
   * here, read in order.
   */
  private static final byte[] encodedBytes = {98, 61, -42, 70, 12, 9, -12, 11, 7, 4, 4, 12, 9,
      -12, 11, 7};
  private static int seed = 179;
  private View waitView;
  public int state = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    //hide top bar
    getWindow().setFormat(PixelFormat.RGBA_8888);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The no-title feature has to be requested before setContentView below, or the platform
    // rejects the request.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    waitView = findViewById(R.id.view_wait);
    waitView.setVisibility(View.INVISIBLE);
    startInit();
    // On API 16 and up, decodeString(0, 0, 1) builds 6 chars and reads bytes from index 4. Below
    // that, 179 & 5 is 1, so decodeString(1, 1, 0) builds 8 chars and reads from index 9.
    if (Build.VERSION.SDK_INT >= 16) {
      String keyStr = decodeString(0, 0, 1);
      AppConfig.key = keyStr.intern();
    } else {
      int i = seed;
      int ii = i & 5;
      String keyStr = decodeString(ii, ii, ii - 1);
      AppConfig.key = keyStr.intern();
    }

  }

  /**
   * Static bridge that lets classes holding only the instance start the private worker.
   */
  public static void startWorker(SplashActivity activity) {
    activity.startWorker();
  }

  private void startWorker() {
    // If building or starting the worker throws, the exception is dropped and no completion call
    // comes from this path.
    try {
      SplashWorker worker = new SplashWorker(this);
      worker.start();
    } catch (Exception e) {
    }
  }

  public static void onWorkDone(SplashActivity activity) {
    activity.onWorkDone();
  }

  private void onWorkDone() {
    goMain();
  }

  private void goMain() {
    // Navigation runs only while state is 0; any other value keeps the splash on screen.
    if (state == 0) {
      openIntentActivity();
    }
  }

  private void openIntentActivity() {
    Intent intent = new Intent();
    intent.setClass(SplashActivity.this, MainActivity.class);
    startActivity(intent);
    // Finishing removes the splash from the back stack, so Back from MainActivity does not return
    // here.
    finish();
  }


  private void startInit() {
    SplashInitTask initTask = new SplashInitTask(this);
    BackgroundExecutor.execute(initTask);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  protected void onStart() {
    super.onStart();
  }

  private void setWaitView() {
    waitView.setVisibility(View.VISIBLE);
  }

  private void unsetWaitView() {
    waitView.setVisibility(View.INVISIBLE);
  }

  /**
   * Decodes a string from encodedBytes; each byte becomes one char.
   */
  private static String decodeString(int seed, int hopshift, int shiftmultiplier) {
    byte[] tempString = encodedBytes;
    // The first char is sign itself; each later char is the previous value minus the next byte
    // plus 5, with bytes taken from index shift onward.
    int shift = 9 - shiftmultiplier * 5;
    int sign = 112 - hopshift * 2;
    int length = seed * 2 + 6;
    int i = 0;
    byte[] decodedBytes = new byte[length];
    int limit = length - 1;
    if (tempString == null) {
      sign = limit + -shift++ + 5;
    }
    while (true) {
      decodedBytes[i] = (byte) sign;
      if (i == limit) {
        return new String(decodedBytes, 0);
      }
      i++;
      byte b = tempString[shift];
      shift++;
      sign = sign + -b + 5;
    }
  }
}
