/*
 * Shows one scoop item by id. A detail request fills the header, praise state, comment count and
 * reward button, then pages of comments load into a RecyclerView inside a NestedScrollView as the
 * user reaches the bottom. An embedded WebView shows the page from the url extra and reports its
 * height through a JavaScript bridge. The scoopId and url extras, the canComment flag fetched at
 * creation for logged-in users, and the comment paging fields are shared by these paths. New
 * comments arrive over EventBus and are put at the top of the list, and the WebView and EventBus
 * registration are released in onDestroy.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.CanComment;
import com.tf8.banana.entity.api.QueryCommentList;
import com.tf8.banana.entity.api.QueryScoopDetail;
import com.tf8.banana.entity.common.Comment;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.ui.adapter.TaskCommentAdapter;
import com.tf8.banana.ui.dialog.CommentDialog;
import com.tf8.banana.ui.dialog.DownloadDialog;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.FileUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.OkHttpDownLoader;
import com.tf8.banana.util.StringUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;
import com.tf8.banana.view.webview.MyWebChromeClient;
import com.tf8.banana.view.webview.MyWebViewClient;
import com.tf8.banana.view.webview.TWebView;
import com.tf8.banana.yw.YwService;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TaskDetailActivity extends BaseActivity {
  @BindView(R.id.top_limit) TextView topLimit;
  @BindView(R.id.praise_icon) ImageView praiseIcon;
  @BindView(R.id.praise_text) TextView praiseText;
  @BindView(R.id.btn_kefu) ImageView btnMainKefu;
  @BindView(R.id.kefu_msg_num) TextView kefuMsgNum;
  @BindView(R.id.btn_back) ImageView btnBack;
  @BindView(R.id.task_image) RoundImageView taskImage;
  @BindView(R.id.task_title) TextView taskTitle;
  @BindView(R.id.task_price) TextView taskPrice;
  @BindView(R.id.task_from) TextView taskFrom;
  @BindView(R.id.show_tag) TextView showTag;
  @BindView(R.id.task_webview_container) FrameLayout webViewContainer;
  @BindView(R.id.task_nested_scrollview) NestedScrollView taskNestedScrollView;
  @BindView(R.id.task_detail_praise_icon) ImageView taskDetailPraiseIcon;
  @BindView(R.id.task_detail_praise_num) TextView taskDetailPraiseNum;
  @BindView(R.id.task_detail_wanna_comment) TextView taskDetailWannaComment;
  @BindView(R.id.task_detail_get_prize) TextView taskDetailGetPrize;
  @BindView(R.id.task_comment_num) TextView taskCommentNum;
  @BindView(R.id.task_comment_list) RecyclerView taskCommentRecyclerView;
  @BindView(R.id.task_desc_loading) ProgressBar progressBar;

  /**
   * Created once by initWebView and torn down in onDestroy; null means it is not yet created or
   * has already been destroyed.
   */
  private WebView mWebView;
  /**
   * Set once the server returns an empty list or the last page, which stops the scroll listener
   * from asking for more.
   */
  private boolean taskCommentNoData = false;
  /**
   * Keeps comment requests from overlapping; it is cleared in both onNext and onError, so paging
   * can resume after a failure.
   */
  private boolean commentLoading = false;
  /**
   * Next page to request, starting at 1 and advanced only after a non-empty page arrives.
   */
  private int commentPageNo = 1;
  /**
   * Running comment total shown in the header; seeded from the detail response and raised by
   * onComment.
   */
  private int commentCount = 0;
  private String scoopId;
  private String detailUrl;
  /**
   * Stays false until the canComment response says otherwise, so guests and users whose check has
   * not returned get the beta toast instead of the dialog.
   */
  private boolean canComment;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_detail);
    ButterKnife.bind(this);
    // Only logged-in users ask the server whether commenting is allowed; the comment button reads
    // the result later.
    if (LoginSP.get().isLogin()) {
      addSubscription(APIService.canComment().subscribe(new SubscriberAdapter<String>() {
        @Override public void onNext(String string) {
          CanComment.Response response = JsonUtil.json2Object(string, CanComment.Response.class);
          if (response != null) {
            canComment = response.canComment();
          }
        }
      }));
    }
    // Registration lets onComment receive Comment events; onDestroy undoes it.
    EventBus.getDefault().register(this);
  }

  /**
   * Receives a Comment posted on the EventBus, puts it first in the list and raises the count,
   * e.g. a count of 5 shows as 评论（6）.
   */
  @Subscriber public void onComment(Comment comment) {
    if (comment != null) {
      taskCommentAdapter.appendHead(comment);
      taskCommentRecyclerView.smoothScrollToPosition(0);
      taskCommentNum.setText("评论（" + (++commentCount) + "）");

      // The list itself does not scroll because its nested scrolling is off, so the outer scroll
      // view is moved to the list's top to reveal the new entry.
      taskNestedScrollView.smoothScrollTo(0, taskCommentRecyclerView.getTop());
    }
  }

  /**
   * Builds and attaches the WebView before the base class continues its preload.
   */
  @Override protected boolean preload() {
    initWebView();
    return super.preload();
  }

  private LinearLayoutManager linearLayoutManager;
  private TaskCommentAdapter taskCommentAdapter;

  @Override protected void initView() {
    // Comment Adapter
    linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    linearLayoutManager.setAutoMeasureEnabled(true);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    taskCommentRecyclerView.setLayoutManager(linearLayoutManager);
    // With nested scrolling off, the outer NestedScrollView does all the scrolling, which is why
    // paging is driven by the outer scroll listener below.
    taskCommentRecyclerView.setNestedScrollingEnabled(false);
    taskCommentRecyclerView.setHasFixedSize(true);
    // Starts empty; rows are filled by requestCommentData.
    taskCommentAdapter = new TaskCommentAdapter(this, null);
    taskCommentAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(mContext, false));
    taskCommentRecyclerView.setAdapter(taskCommentAdapter);

    taskNestedScrollView.setOnScrollChangeListener(
        (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
          // The outer view is at its bottom when scrollY equals child height minus viewport
          // height, e.g. 3000 − 1000 = 2000; each time it gets there, the next page is requested
          // unless the end was already reached.
          if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
              && !taskCommentNoData) {
            requestCommentData();
          }
        });
  }

  @Override protected void initEvent() {
  }

  @Override protected void initIntent() {
    Intent intent = getIntent();
    // Both extras stay null when the intent carries no extras, and scoopId is then passed as null
    // to the detail and comment requests.
    if (intent != null && intent.getExtras() != null) {
      scoopId = intent.getStringExtra("scoopId");
      detailUrl = intent.getStringExtra("url");
    }
  }

  @Override protected void requestData() {
    // The global loading dialog spans the whole detail request and is closed on completion or on
    // error.
    addSubscription(APIService.queryScoopDetail(scoopId).subscribe(new SubscriberAdapter<String>() {
      @Override public void onStart() {
        DialogUtil.showGlobalLoading(TaskDetailActivity.this);
      }

      @Override public void onCompleted() {
        DialogUtil.closeGlobalLoading();
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        DialogUtil.closeGlobalLoading();
      }

      @Override public void onNext(String string) {
        // Parsing and rendering share one try block. An exception anywhere in renderTaskDetail,
        // such as a non-numeric commentCount, is logged, and the rest of the render, including the
        // first comment request, is skipped.
        try {
          QueryScoopDetail.Response response =
              JsonUtil.json2Object(string, QueryScoopDetail.Response.class);
          if (response != null) {
            renderTaskDetail(response);
          }
        } catch (Exception e) {
          LogUtil.error(e, e.getMessage());
        }
      }
    }));
  }

  private void renderTaskDetail(QueryScoopDetail.Response response) {
    Glide3Utils.load(this, response.imageUrl, taskImage);
    TextViewUtil.setText(taskTitle, response.title);
    TextViewUtil.setText(taskPrice, response.getDesc().toString());
    TextViewUtil.setText(taskFrom, true, response.from);
    // A blank tag is replaced with 官方 before it is shown.
    if (CheckUtil.isBlank(response.showTag)) {
      response.showTag = "官方";
    }
    TextViewUtil.setText(showTag, response.showTag);

    // The remaining-stock badge appears only when topLimit is present, e.g. 5 gives 剩5份.
    if (!CheckUtil.isBlank(response.topLimit)) {
      topLimit.setText("剩" + response.topLimit + "份");
      topLimit.setVisibility(View.VISIBLE);
    }

    // Both praise icons and the label mirror the server's praised state, so the toggle in onClick
    // starts from it.
    if (response.isPraised()) {
      praiseIcon.setSelected(true);
      taskDetailPraiseIcon.setSelected(true);
      praiseText.setText(getString(R.string.already_praise));
      taskDetailPraiseNum.setTextColor(ContextCompat.getColor(this, R.color.color_ff462c));
    } else {
      praiseIcon.setSelected(false);
      taskDetailPraiseIcon.setSelected(false);
      praiseText.setText(getString(R.string.give_praise));
    }
    // A missing or zero count shows the plain 赞 label instead of a number.
    if (CheckUtil.isBlank(response.praiseCount) || "0".equals(response.praiseCount)) {
      BizUtil.changePraiseState(this, taskDetailPraiseNum, "赞", 0);
    } else {
      BizUtil.changePraiseState(this, taskDetailPraiseNum, response.praiseCount, 0);
    }

    // An empty count or 0 leaves commentCount at 0 and the header text unchanged.
    if (!TextUtils.isEmpty(response.commentCount) && !"0".equals(response.commentCount)) {
      commentCount = Integer.parseInt(response.commentCount);
      taskCommentNum.setText("评论（" + response.commentCount + "）");
    }
    // Without a reward event the reward button is hidden, and the comment button is pinned to the
    // right edge in its place.
    if (response.linkSkipEvent == null) {
      taskDetailGetPrize.setVisibility(View.GONE);
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) taskDetailWannaComment.getLayoutParams();
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      taskDetailWannaComment.setLayoutParams(layoutParams);
    } else {
      final SkipEvent event = response.linkSkipEvent;
      // cpd events get the install-to-claim label; all others get the go-claim label.
      if (event.eventType != null && event.eventType.equals("cpd")) {
        taskDetailGetPrize.setText("安装领奖励");
      } else {
        taskDetailGetPrize.setText("去领取奖励");
      }
      taskDetailGetPrize.setVisibility(View.VISIBLE);
      // Status 1 (expired) and 2 (sold out) disable the button. Any other non-blank status
      // attaches the click handler, and a blank status leaves the button shown with no handler set
      // here.
      if (!CheckUtil.isBlank(response.status)) {
        if ("1".equals(response.status)) {
          taskDetailGetPrize.setText("已过期");
          taskDetailGetPrize.setEnabled(false);
        } else if ("2".equals(response.status)) {
          taskDetailGetPrize.setText("已售罄");
          taskDetailGetPrize.setEnabled(false);
        } else {
          // Setting this listener replaces the one ButterKnife bound for this view, whose case in
          // onClick does nothing.
          taskDetailGetPrize.setOnClickListener(view -> {
            if (!BizUtil.isLogin(mContext)) {
              return;
            }
            if (event.eventType != null && event.eventType.equals("cpd")) {
              // A cpd link containing .apk is downloaded inside the app; other cpd links are
              // forwarded as wl events.
              if (event.arg.contains(".apk")) {
                List<String> args = event.args;
                // 普通下载，走原有下载逻辑
                final DownloadDialog dialog =
                    new DownloadDialog(this, args == null ? "下载安装领取奖励" : args.get(0));
                dialog.show();
                // The full link, query string included, is stored in ConfigSP under a key made
                // from pkgName plus _url, passed through StringUtil.changeDot2Underline.
                if (!CheckUtil.isBlank(response.pkgName)) {
                  ConfigSP.get()
                      .putString(StringUtil.changeDot2Underline(response.pkgName + "_url"),
                          event.arg);
                }
                // strip the query string, if any
                int queryIndex = event.arg.indexOf("?");
                // e.g. a.apk?from=x becomes a.apk, while an arg with no ? is used as it is.
                String url = queryIndex >= 0 ? event.arg.substring(0, queryIndex) : event.arg;
                OkHttpDownLoader okhttpDownLoader = new OkHttpDownLoader();
                // Every download is written to the same path, target.apk under the app root.
                okhttpDownLoader.download(url,
                    new File(FileUtil.appRoot().getAbsolutePath() + File.separator + "target.apk"),
                    new OkHttpDownLoader.ProgressListener() {
                      @Override public void onProgressUpdate(int percent, boolean isDone) {
                        // Progress and failure callbacks touch the dialog only while it is still
                        // showing.
                        if (dialog.isShowing()) {
                          dialog.updateProgress(percent);
                        }
                      }

                      @Override public void onFailure(Throwable throwable) {
                        if (dialog.isShowing()) {
                          dialog.dismiss();
                        }
                        ToastUtil.show("下载失败");
                      }

                      @Override public void onFinish(File file) {
                        if (dialog.isShowing()) {
                          dialog.dismiss();
                        }
                        // The finished file is handed to the system installer through an
                        // ACTION_VIEW intent with the APK MIME type.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        startActivity(i);
                      }
                    });
              } else {
                if (!CheckUtil.isBlank(response.pkgName)) {
                  ConfigSP.get()
                      .putString(StringUtil.changeDot2Underline(response.pkgName + "_url"),
                          event.arg);
                }
                // The event object is changed in place, so later taps on this button skip the cpd
                // branch and go straight to the generic handler.
                event.eventType = "wl";
                SkipEventHandler.handleEvent(mContext, true, "", "", event);
              }
            } else {
              SkipEventHandler.handleEvent(mContext, true, "", "", event);
            }
          });
        }
      }
    }
    requestCommentData();
  }

  private void requestCommentData() {
    // Only one page request runs at a time; a call made while one is pending is dropped, not
    // queued.
    if (commentLoading) {
      return;
    }
    commentLoading = true;
    addSubscription(
        APIService.queryCommentList(String.valueOf(commentPageNo), "sd",
            scoopId).subscribe(new SubscriberAdapter<String>() {
          @Override public void onError(Throwable e) {
            super.onError(e);
            commentLoading = false;
          }

          @Override public void onNext(String string) {
            commentLoading = false;
            try {
              QueryCommentList.Response response =
                  JsonUtil.json2Object(string, QueryCommentList.Response.class);
              if (response != null) {
                // An empty or invalid list marks the end of the comments.
                if (response == null || !CheckUtil.isValidate(response.commentList)) {
                  taskCommentAdapter.noMoreData();
                  taskCommentNoData = true;
                } else {
                  // An unparsable pageNo leaves 0, so the page is appended; only a page numbered 1
                  // replaces the list.
                  int pageNo = 0;
                  try {
                    pageNo = Integer.valueOf(response.pageNo);
                  } catch (Exception e) {
                  }

                  if (pageNo == 1) {
                    taskCommentAdapter.setData(response.commentList);
                  } else {
                    taskCommentAdapter.appendData(response.commentList);
                  }
                  commentPageNo++;
                  // pageNo and totalPage are compared as strings: 3 and 3 end paging, but 03 and 3
                  // would not.
                  if (!CheckUtil.isBlank(response.pageNo)
                      && !CheckUtil.isBlank(response.totalPage)
                      && response.pageNo.equals(response.totalPage)) {
                    taskCommentAdapter.noMoreData();
                    taskCommentNoData = true;
                  }
                }
              }
            } catch (Exception e) {
              LogUtil.error(e, e.getMessage());
            }
          }
        }));
  }

  private void initWebView() {
    if (mWebView == null) {
      mWebView = new TWebView(this);
      mWebView.setVerticalScrollBarEnabled(false);
      mWebView.setHorizontalScrollBarEnabled(false);
      mWebView.getSettings().setLoadsImagesAutomatically(false);
      mWebView.setWebChromeClient(new MyWebChromeClient());
      // Exposes the bridge to page scripts as window.MyApp; onPageFinished below calls its resize
      // method.
      mWebView.addJavascriptInterface(new TWebView.ProxyBridge(mWebView), "MyApp");
      mWebView.setWebViewClient(new MyWebViewClient(this, progressBar) {
        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Sends the body's scroll height to the bridge's resize method each time a page finishes
          // loading.
          view.loadUrl("javascript:(function(){window.MyApp.resize(document.body.scrollHeight);})()");
        }
      });
      // Only urls starting with http are loaded, after BizUtil.getWriteCookieUrl rewrites them;
      // otherwise the WebView stays blank.
      if (detailUrl != null && detailUrl.startsWith("http")) {
        mWebView.loadUrl(BizUtil.getWriteCookieUrl(detailUrl));
      }
    }
    // Runs on every call, so the WebView must have no parent at this point, or addView throws.
    webViewContainer.addView(mWebView);
  }

  @Override protected void onDestroy() {
    if (mWebView != null) {
      // detach from parent
      webViewContainer.removeView(mWebView);
      // destroy webview
      mWebView.removeAllViews();
      mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      mWebView.clearHistory();
      mWebView.clearFormData();
      mWebView.destroy();
      mWebView = null;
    }
    // Matches the register call in onCreate.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @OnClick({
      R.id.btn_back, R.id.btn_kefu, R.id.praise_icon, R.id.task_detail_praise_icon,
      R.id.task_detail_wanna_comment, R.id.task_detail_get_prize
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.btn_kefu:
        if (BizUtil.isLogin(this)) {
          YwService.openYW(this, "白拿超市");
        }
        break;
      case R.id.praise_icon: // 点赞
      case R.id.task_detail_praise_icon:
        // Each guarded action returns early when BizUtil.isLogin reports no login.
        if (!BizUtil.isLogin(this)) {
          return;
        }
        // The state before the tap decides the direction: a selected icon is unpraised with -1,
        // otherwise praised with +1, and the server is sent the new state, !isSelected.
        boolean isSelected = v.isSelected();
        if (isSelected) { // 原来已点赞状态
          praiseIcon.setSelected(false);
          taskDetailPraiseIcon.setSelected(false);
          praiseText.setText(getString(R.string.give_praise));
          BizUtil.changePraiseState(this, taskDetailPraiseNum, taskDetailPraiseNum.getText().toString(), -1);
        } else {
          praiseIcon.setSelected(true);
          taskDetailPraiseIcon.setSelected(true);
          praiseText.setText(getString(R.string.already_praise));
          BizUtil.changePraiseState(this, taskDetailPraiseNum, taskDetailPraiseNum.getText().toString(), 1);
        }
        // The response body is not read; the icons and count were already switched above.
        addSubscription(APIService.praiseScoopItem(scoopId, !isSelected).subscribe(new SubscriberAdapter<String>() {
          @Override public void onNext(String string) {
          }
        }));
        break;
      case R.id.task_detail_wanna_comment:
        if (BizUtil.isLogin(this)) {
          // canComment comes from the request made in onCreate.
          if (canComment) {
            UiUtil.showKeyboard(v);
            CommentDialog commentDialog = new CommentDialog(this, 0, scoopId);
            commentDialog.show();
          } else {
            ToastUtil.show("评论功能正在内测哦!");
          }
        }
        break;
      // Clicks on the reward button go to the listener set in renderTaskDetail, so this case has
      // nothing to do.
      case R.id.task_detail_get_prize:
        break;
    }
  }
}
