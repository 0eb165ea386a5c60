/*
 * Shows a short tip screen, then after half a second opens an item through BCService, logging in
 * first when there is no BC login. The "from" extra picks the tip text in onCreate and also acts
 * as a first-resume flag. onResume clears it before launching, so when the user comes back, the
 * next resume posts a CrawlEvent and closes the activity.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.bc.BCService;
import com.tf8.banana.bc.LoginCallback;
import com.tf8.banana.bus.event.CrawlEvent;
import com.tf8.banana.core.BizUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ConcatActivity extends AppCompatActivity {

  private String from;
  private String tbItemId;

  private TextView tip;

  /**
   * The extra keys set here must match the ones onCreate reads.
   */
  public static Intent createIntent(Context context, String tbItemId, String from) {
    Intent intent = new Intent(context, ConcatActivity.class);
    intent.putExtra("tbItemId", tbItemId);
    intent.putExtra("from", from);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_concat);
    from = getIntent().getStringExtra("from");
    tbItemId = getIntent().getStringExtra("tbItemId");
    tip = (TextView) findViewById(R.id.jump_loading_tip);
    // Any other value leaves the layout's own tip text in place.
    switch (from) {
      case "product_see_un_auth":
        tip.setText("前往淘宝授权查看");
        break;
      case "product_see_auth":
        tip.setText("前往淘宝查看");
        break;
      case "product_buy_un_auth":
        tip.setText("即将前往淘宝授权购买");
        break;
      case "product_buy_auth":
        tip.setText("即将前往淘宝0元购买");
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (from != null) {
      // Clearing the flag first makes this branch run only once; returning from the item screen
      // takes the else branch instead.
      from = null;
      // The timer result is delivered on the main thread, so the BCService calls and finish run on
      // the UI thread.
      Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
              if (BCService.isBCLogin()) {
                BCService.showItem(ConcatActivity.this, tbItemId, "YOUR_TAOBAO_PID",
                    "", "YOUR_APP_KEY");
              } else {
                BCService.showLogin(new LoginCallback() {
                  @Override
                  public void onSuccess(Session session) {
                    // With a null session nothing is shown and the activity stays open.
                    if (session != null) {
                      BCService
                          .showItem(ConcatActivity.this, tbItemId, "YOUR_TAOBAO_PID",
                              "", "YOUR_APP_KEY");
                    }
                  }

                  @Override
                  public void onFailure(int code, String msg) {
                    // A failed login closes the screen without posting a CrawlEvent.
                    finish();
                  }
                });
              }
            }
          });
    } else if (!isFinishing()){
      // This check always holds, since the outer branch was not taken; the event is posted before
      // finish.
      if (from == null) {
        BizUtil.postEvent(new CrawlEvent());
        finish();
      }
    }
  }
}
