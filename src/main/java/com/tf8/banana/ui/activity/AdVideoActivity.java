/*
 * Screen listing video tasks and playing Mintegral reward videos for them. requestData fetches the
 * task list and render fills the description, progress and list views; a RefreshEvent with pos 3
 * reloads it. An AdVideoPlayEvent shows a reward video once the handler is ready. Closing a fully
 * watched video updates that task on the server and posts RefreshEvent(3), which loops back to
 * requestData. The playing flag lets one video run at a time, and is cleared on load failure, show
 * failure, close or the readiness timeout.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.AdVideoPlayEvent;
import com.tf8.banana.bus.event.RefreshEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.QueryVideoTaskAllFinishAward;
import com.tf8.banana.entity.api.QueryVideoTaskList;
import com.tf8.banana.ui.adapter.VideoTaskAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.SchedulersCompat;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.AspectRateImageView;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;

public class AdVideoActivity extends BaseActivity implements RewardVideoListener {

	@BindView(R.id.btn_back) ImageView         btnBack;
	@BindView(R.id.desc_image) AspectRateImageView descImage;
	@BindView(R.id.desc_text) TextView          descText;
	@BindView(R.id.task_progress_text) TextView          taskProgressText;
	@BindView(R.id.task_progress_status) TextView          taskProgressStatus;
	@BindView(R.id.task_progress_status_ok) TextView          taskProgressStatusOk;
	@BindView(R.id.video_task_list) RecyclerView            videoTaskList;
	/**
	 * Built in initHandler during preload; onPlayVideo dereferences it without a null check.
	 */
	private MTGRewardVideoHandler mMTGRewardVideoHandler;
	private NetStateOnReceive     mNetStateOnReceive;
	/**
	 * Id of the task whose video is showing, reported in onAdClose when viewing completes.
	 */
	private String curVideoId;
	/**
	 * Blocks further play requests while one is waiting or showing.
	 */
	private boolean playing = false;

	public static Intent createIntent(Context context) {
		return new Intent(context, AdVideoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_video);
		// Lets the @Subscriber methods receive events; paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected boolean preload() {
		// The reward video starts loading before the base preload step runs.
		initHandler();
		return super.preload();
	}

	@Subscriber
	public void onRefresh(RefreshEvent refreshEvent) {
		// 3 is the value this screen posts after claiming an award or finishing a video, so those
		// events reload the page.
		if(refreshEvent.pos == 3) {
			requestData();
		}
	}

	@Override
	protected void requestData() {
		addSubscription(APIService.queryVideoTaskList().subscribe(new SubscriberAdapter<String>() {
			@Override
			public void onNext(String s) {
				QueryVideoTaskList.Response response = JsonUtil.json2Object(s, QueryVideoTaskList.Response.class);
				// An unparsable reply leaves the page as it was.
				if (response != null) {
					render(response);
				}
			}
		}));
	}

	protected void initHandler() {
		try{
			// The connectivity receiver is registered once, while the reward handler is rebuilt
			// and reloaded on each call.
			if (mNetStateOnReceive == null) {
				mNetStateOnReceive = new NetStateOnReceive();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(mNetStateOnReceive, filter);
			}
			mMTGRewardVideoHandler = new MTGRewardVideoHandler(this, "YOUR_MTG_UNIT_ID");
			mMTGRewardVideoHandler.setRewardVideoListener(this);
			mMTGRewardVideoHandler.load();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void initIntent() {

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initView() {

	}

	/**
	 * Each block updates its view only when the field is present, so missing fields keep the
	 * views' previous content.
	 */
	private void render(QueryVideoTaskList.Response response) {
		if (response.descImageUrl != null) {
			Glide3Utils.load(this, response.descImageUrl, descImage);
		}
		if (!CheckUtil.isBlank(response.descText)) {
			descText.setText(UiUtil.fromHtml(response.descText));
		}
		if (!CheckUtil.isBlank(response.taskProgressText)) {
			taskProgressText.setText(UiUtil.fromHtml(response.taskProgressText));
		}
		if (!CheckUtil.isBlank(response.taskProgressStatus)) {
			// A blank status text falls back to the default "not finished, to be claimed" label.
			if(CheckUtil.isBlank(response.taskProgressStatusText)) {
				taskProgressStatus.setText("未完成,待领取");
			} else {
				taskProgressStatus.setText(response.taskProgressStatusText);
			}
			// Status "1" makes the label a red claim button; status "2" swaps it for the finished
			// label.
			if("1".equals(response.taskProgressStatus)) {
				taskProgressStatus.setTextColor(getResources().getColor(R.color.white));
				taskProgressStatus.setBackgroundResource(R.drawable.bg_half_height_radius_ff462c);
				taskProgressStatus.setOnClickListener(v -> {
					addSubscription(APIService.queryVideoTaskAllFinishAward().subscribe(new SubscriberAdapter<String>() {
						@Override
						public void onNext(String s) {
							QueryVideoTaskAllFinishAward.Response rsp = JsonUtil.json2Object(s, QueryVideoTaskAllFinishAward.Response.class);
							if(rsp != null) {
								if(!CheckUtil.isBlank(rsp.result)) {
									// A result of "1" means the claim failed; any other non-blank
									// result reloads the page, and a blank one does nothing.
									if("1".equals(rsp.result)) {
										ToastUtil.show("奖励领取失败");
									} else {
										BizUtil.postEvent(new RefreshEvent(3));
									}
								}
							}
						}
					}));
				});
			} else if("2".equals(response.taskProgressStatus)) {
				taskProgressStatus.setVisibility(View.GONE);
				taskProgressStatusOk.setVisibility(View.VISIBLE);
			}
		}
		if (response.taskList != null) {
			// Each render builds a new layout manager and adapter from the received taskList.
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			videoTaskList.setLayoutManager(layoutManager);
			videoTaskList.setNestedScrollingEnabled(false);
			VideoTaskAdapter adapter = new VideoTaskAdapter(this, R.layout.task_video_item, response.taskList);
			videoTaskList.setAdapter(adapter);
		}
	}

	@OnClick({ R.id.btn_back })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (mNetStateOnReceive != null) {
			unregisterReceiver(mNetStateOnReceive);
		}
		super.onDestroy();
	}

	@Subscriber
	public void onPlayVideo(AdVideoPlayEvent adVideoPlayEvent) {
		if (adVideoPlayEvent.videoId != null) {
			// Requests that arrive while a video is pending or showing are dropped.
			if(!playing) {
				curVideoId = adVideoPlayEvent.videoId;
				playing = true;
				// When not ready, loading shows for a fixed 10 seconds and readiness is checked
				// once: ready means show, otherwise a toast appears and playing is cleared so the
				// user can retry.
				if(!mMTGRewardVideoHandler.isReady()){
					DialogUtil.showGlobalLoading(this);
					Observable.timer(10, TimeUnit.SECONDS)
							.compose(SchedulersCompat.applyExecutorSchedulers())
							.subscribe(aLong -> {
								DialogUtil.closeGlobalLoading();
								if (mMTGRewardVideoHandler.isReady()) {
									mMTGRewardVideoHandler.show("1", LoginSP.get().getUserId());
									return;
								}
								ToastUtil.show("网络不给力哦,请稍后再试!");
								playing = false;
							});
				} else {
					mMTGRewardVideoHandler.show("1", LoginSP.get().getUserId());
				}
			}
		}
	}

	@Override
	public void onVideoLoadSuccess(String s) {

	}

	@Override
	public void onVideoLoadFail(String s) {
		// Clearing the flag lets a later play request try again.
		playing = false;
	}

	@Override
	public void onAdShow() {
		// 预加载下一个视频
		mMTGRewardVideoHandler.load();
	}

	@Override
	public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
		playing = false;
		// Only a complete view reports the task; take(1) limits the update to its first emission.
		if(isCompleteView) {
			APIService.updateVideoTaskStatus(curVideoId).take(1).subscribe(new SubscriberAdapter<String>() {
				@Override
				public void onNext(String s) {
					BizUtil.postEvent(new RefreshEvent(3));
				}
			});
		}
	}

	@Override
	public void onShowFail(String s) {
		// A failed show releases the flag just as a load failure does.
		playing = false;
	}

	@Override
	public void onVideoAdClicked(String s) {

	}
}
