/*
 * Shows a short-lived banner notification, handled only for the coin type "0". The title and
 * description come from intent extras, and the window is laid out full width at the top of the
 * screen. The banner slides down and fades in, and a coin sound plays after one second. After five
 * seconds the banner fades out and the activity finishes. The sound pool is loaded when the
 * activity object is built and released in onDestroy.
 */
package com.tf8.banana.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tf8.banana.App;
import com.tf8.banana.R;
import com.tf8.banana.util.UiUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NotificationActivity extends AppCompatActivity {

    /**
     * The pool plays at most one stream at a time. It is released in onDestroy.
     */
    private SoundPool mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private String nt;
    private String title;
    private String desc;


    public NotificationActivity() {
        // Loading starts in the constructor so the clip has time to load before playback, one
        // second into dealCoinTip.
        mSoundPool.load(App.getContext(), R.raw.coin, 10);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取Intent
        Intent intent = getIntent();
        if (intent != null) {
            nt = intent.getStringExtra("nt");
            title = intent.getStringExtra("title");
            desc = intent.getStringExtra("desc");
        }

        // Any nt other than "0", or no nt at all, sets no layout and leaves an empty activity.
        if (nt != null) {
            switch (nt) {
                case "0": //金币通知
                    setContentView(R.layout.activity_notify_coin_tip);
                    dealCoinTip();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoundPool.release();
    }

    private void dealCoinTip() {
        // The width matches the screen and the height wraps the banner, which is pinned to the top
        // like a drop-down notice.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);

        // Plays the first loaded sound once, at full volume on both channels and at normal rate.
        // The one-second delay lets the window appear first.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> mSoundPool.play(1, 1, 1, 10, 0, 1f));

        //获取文字描述
        TextView tvTitle = (TextView) findViewById(R.id.tip_title);
        TextView tvDesc = (TextView) findViewById(R.id.tip_desc);
        tvTitle.setText(title);
        tvDesc.setText(desc);

        //获取弹窗
        RelativeLayout box = (RelativeLayout) findViewById(R.id.tip_box);

        //设置弹出和消失动画
        ObjectAnimator alphaShowOA = ObjectAnimator.ofFloat(box, "alpha", 0.6f, 1);
        // The banner moves from 55dp above its position to 60dp below it while alpha goes from 0.6
        // to 1, both over 500 ms.
        ObjectAnimator transYShowOA = ObjectAnimator.ofFloat(box, "translationY", UiUtil.dip2px(this, -55), UiUtil.dip2px(this, 60));

        AnimatorSet showSet = new AnimatorSet();
        showSet.playTogether(transYShowOA, alphaShowOA);
        showSet.setDuration(500);

        //执行动画
        showSet.start();

        // The callback is moved to the main thread because it starts animators and finishes the
        // activity.
        Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            ObjectAnimator alphaHideOA = ObjectAnimator.ofFloat(box, "alpha", 1, 0);

            AnimatorSet hideSet = new AnimatorSet();
            hideSet.playTogether(alphaHideOA);
            hideSet.setDuration(200);

            //执行动画
            hideSet.start();
            // finish is called right after the 200 ms fade starts, not when the fade ends.
            finish();
        });
    }
}
