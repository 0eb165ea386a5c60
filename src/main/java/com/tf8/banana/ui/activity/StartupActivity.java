/*
 * Shows this screen for two seconds, then opens MainActivity and finishes itself. The timer
 * subscription is kept so it can be cancelled if the activity goes away first.
 */
package com.tf8.banana.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class StartupActivity extends AppCompatActivity {
  private Subscription timer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timer = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
      startActivity(MainActivity.createIntent(this));
      finish();
    });
  }

  @Override
  protected void onDestroy() {
    // Cancelling the pending timer means a screen closed before two seconds never launches
    // MainActivity afterwards.
    timer.unsubscribe();
    super.onDestroy();
  }

}
