/*
 * Drives the home screen: it loads content blocks and task cards into a RecyclerView with
 * pull-to-refresh and paged loading, rotates a list of broadcast messages in a strip over the
 * list, and shows the login, sign-in and support buttons from the stored login state. onCreate
 * fetches the app config and registers for event-bus events. The config can trigger an update
 * download, and the installer opens only if the downloaded archive has the running app's signer.
 * onResume continues or refetches the broadcast rotation and refreshes coins, plus the page when a
 * stored flag asks for it. Events chain a delayed global banner into a daily sign-in dialog, and
 * every request's JSON string is parsed with JsonUtil.
 */
package com.tf8.banana.ui.fragment.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.GlobalBannerEvent;
import com.tf8.banana.bus.event.LoginEvent;
import com.tf8.banana.bus.event.MyCoinEvent;
import com.tf8.banana.bus.event.SetCurLabelIdEvent;
import com.tf8.banana.bus.event.SigninEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.DailySignin;
import com.tf8.banana.entity.api.QueryAppConfig;
import com.tf8.banana.entity.api.QueryCoin;
import com.tf8.banana.entity.api.QueryGlobalBanner;
import com.tf8.banana.entity.api.QueryHomePage2;
import com.tf8.banana.entity.api.QueryHotBroadcast;
import com.tf8.banana.entity.api.QueryLabelScoopList;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.BroadcastItem;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.adapter.HomeBlocksAdapter;
import com.tf8.banana.ui.dialog.GlobalBannerDialog;
import com.tf8.banana.ui.dialog.SigninDialog;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.util.AppUtil;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DateUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.FileUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.Md5;
import com.tf8.banana.util.OkHttpDownLoader;
import com.tf8.banana.util.RandomUtil;
import com.tf8.banana.util.SchedulersCompat;
import com.tf8.banana.util.StringUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.tf8.banana.yw.ChattingOperationCustom;
import com.tf8.banana.yw.YwService;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xcv.sde.ws.os.OffersManager;
import xcv.sde.ws.os.df.DiyOfferWallManager;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.flow_broadcast)
    RelativeLayout flowBroadcast;
    @BindView(R.id.flow_broadcast_text)
    TextView flowBroadcastText;
    @BindView(R.id.flow_broadcast_icon)
    ImageView flowBroadcastIcon;
    @BindView(R.id.btn_main_login)
    TextView btnMainLogin;
    @BindView(R.id.btn_main_signin)
    TextView btnMainSignin;
    @BindView(R.id.btn_main_kefu)
    ImageView btnMainKefu;
    @BindView(R.id.blocks_list)
    RecyclerView blockList;
    @BindView(R.id.home_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tag_box)
    LinearLayout tagBox;
    @BindView(R.id.tag_wrapper)
    LinearLayout tagWrapper;
    @BindView(R.id.network_error)
    ImageView networkError;
    @BindView(R.id.toolbar_space_line)
    View toolbarSpaceLine;
    /**
     * Created empty in initView. requestData replaces its contents and load-more appends to them.
     */
    private HomeBlocksAdapter homeBlocksAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced only by requestHotBroadcast, and only with a non-empty list. broadcastIndex is the
     * next item to show, so once it equals the size the rotation is finished and onResume fetches
     * a new list.
     */
    private List<BroadcastItem> broadcastItems;
    private int broadcastIndex = 0;

    /**
     * True while the sticky tag header is visible and false at the top of the list or when
     * scrolling up. showBroadcast reads it to keep the strip hidden under the header.
     */
    private boolean globalBroadcastHide = false;

    /**
     * Subscription of the 5-second broadcast interval. It is unsubscribed in onPause and when the
     * list runs out or is empty.
     */
    private Subscription timer = null;

    /**
     * Last page requested by load-more. After a refresh it is 1, so the first load-more asks for
     * page 2.
     */
    private int taskPageNo = 1;
    /**
     * Label filter sent with every load-more request. It stays an empty string until a
     * SetCurLabelIdEvent arrives.
     */
    private String curLabelId = "";
    /**
     * Set when a page reports its pageNo equal to totalPage. While true, onLoadMore returns at
     * once. resetCondition clears it.
     */
    private boolean noMoreData = false;
    /**
     * The tag group is rendered into tagBox once, from the first block that brings up the sticky
     * header. Nothing in this class sets it back to false.
     */
    private boolean tagBoxRender = false;

    private EndlessRecyclerOnScrollListener scrollListener = null;

    /**
     * Lets the creator learn when this fragment's view has been built.
     */
    public interface OnRenderedListener {
        void onRenderFinish();
    }

    /**
     * Static, so newInstance overwrites it for every instance, and all instances notify whichever
     * listener was passed last.
     */
    private static OnRenderedListener renderedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat account update and the binding of ChattingOperationCustom to the chat-operation
        // point cut run only if the user is already logged in when the fragment is created.
        if (LoginSP.get().isLogin()) {
            // 更新阿里云通讯账户信息
            YwService.updateYWInfo();
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);
        }
        updateAppConfig();
        // 注册到事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stopped the timer but kept broadcastIndex, so an unfinished rotation resumes
        // where it left off. For example, with 3 items and index 1, items 1 and 2 are still shown.
        // When the index has reached the size, or no list has loaded yet, a new list is fetched.
        if (broadcastItems != null && broadcastIndex < broadcastItems.size()) {
            // 广播轮询
            createBroadcastTimer();
        } else {
            requestHotBroadcast();
        }
        // 检查Login状态
        checkLogin();
        if (LoginSP.get().isLogin()) {
            //获取我的金币
            requestMyCoin();
            // 获取首页任务数据
            if (LoginSP.get().getNeedRefreshHome()) {
                requestData();
                LoginSP.get().setNeedRefreshHome(false);
            }

            // 抽签 显示签到
            if (ConfigSP.get().getGlobalBannerClicked()) {
                BizUtil.postEvent(new SigninEvent(RandomUtil.nextInt(1, 3)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the rotation stops here. The index is kept for onResume.
        if (timer != null) {
            timer.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        //事件注销
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view from getLayoutId. The listener is told after every view
        // creation, including a recreation.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (renderedListener != null) {
            renderedListener.onRenderFinish();
        }

        return view;
    }

    @Subscriber
    public void setCurLabelId(SetCurLabelIdEvent event) {
        // Affects only later load-more requests. Pages already shown are not reloaded.
        this.curLabelId = event.curLabelId;
    }

    /**
     * 显示Global Banner
     * @param event 延时显示
     */
    @Subscriber
    public void showGlobalBanner(GlobalBannerEvent event) {
        // Waits event.delay seconds, then asks for the banner. The dialog opens only after Glide
        // has the image ready. If the image never loads, no dialog appears and no sign-in is
        // posted either.
        Observable.timer(event.delay, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .subscribe(time -> addSubscription(APIService.queryGlobalBanner().subscribe(new SubscriberAdapter<String>() {
                    @Override
                    public void onNext(String string) {
                        boolean doSignin = false;
                        QueryGlobalBanner.Response resp = JsonUtil.json2Object(string, QueryGlobalBanner.Response.class);
                        if (resp != null && resp.block != null) {
                            // canShow also checks that cellList exists and that its first cell is
                            // not null, which makes the get(0) below valid.
                            if (canShow(resp.block, Integer.valueOf(resp.showLimit))) {
                                Cell cell = resp.block.cellList.get(0);
                                Glide
                                        .with(_mActivity)
                                        .load(cell.imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                // 显示大图
                                                new GlobalBannerDialog(_mActivity, resp.block.cellList.get(0)).show();
                                            }
                                        });
                            } else {
                                // The show limit is reached for this image, so the flow falls
                                // through to sign-in.
                                doSignin = true;
                            }
                        } else {
                            doSignin = true;
                        }
                        // Sign-in is offered only when no banner was shown and the user is logged
                        // in. A shown banner leaves sign-in to other paths, such as onResume after
                        // a click.
                        if (doSignin && LoginSP.get().isLogin()) {
                            // 显示签到
                            BizUtil.postEvent(new SigninEvent(RandomUtil.nextInt(1, 3)));
                        }
                    }
                })));
    }

    /**
     * 显示抽签
     * @param event 显示抽签事件
     */
    @Subscriber
    public void showSignin(final SigninEvent event) {
        // The recorded date and today's date are both yyyy-MM-dd strings, so equality means the
        // user already signed today. A null date means no sign-in has been recorded.
        String todaySign = ConfigSP.get().todaySigned();
        String today = DateUtil.formatNowYMD("yyyy-MM-dd");
        if (todaySign != null) {
            // 当天签过直接返啊
            if (todaySign.equals(today)) {
                return;
            }
        }
        // After 200 ms the sign-in state is asked for. The dialog opens only when the response
        // says the user has not signed. The sign-in button ends up visible either way: at once, or
        // when the dialog is closed.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(time -> addSubscription(APIService.dailySignin().subscribe(new SubscriberAdapter<String>() {
                    @Override
                    public void onNext(String string) {
                        DailySignin.Response response = JsonUtil.json2Object(string, DailySignin.Response.class);
                        if (response != null && !StringUtil.getBoolean(response.signed)) {
                            new SigninDialog(_mActivity, response, dialog -> {
                                // 关闭抽签回调
                                btnMainSignin.setVisibility(View.VISIBLE);
                            }).show();
                        } else {
                            btnMainSignin.setVisibility(View.VISIBLE);
                        }
                    }
                })));
    }

    /**
     * 登陆事件
     * @param event 登录事件
     */
    @Subscriber
    public void onLogin(LoginEvent event) {
        // 积分墙设置用户ID
        OffersManager.getInstance(_mActivity).setCustomUserId(LoginSP.get().getUserId());
        DiyOfferWallManager.getInstance(_mActivity).onAppLaunch();
    }

    public static HomeFragment newInstance(@Nullable OnRenderedListener listener) {
        // The arguments bundle is empty. The only thing newInstance configures is the static
        // listener.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        renderedListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean preload() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coins are refreshed each time the fragment becomes visible again, but only for a
        // logged-in user.
        if (!hidden) {
            if (LoginSP.get().isLogin()) {
                //获取我的金币
                requestMyCoin();
            }
        }
    }

    @Override
    protected void initView() {
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.white);
        // RecyclerView lineaLayout
        linearLayoutManager = new LinearLayoutManager(_mActivity);
        blockList.setLayoutManager(linearLayoutManager);
        // Starts with an empty list plus a footer view holder. noMoreData calls on the adapter act
        // on this footer.
        homeBlocksAdapter = new HomeBlocksAdapter(_mActivity, new ArrayList<>());
        homeBlocksAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(_mActivity, false));
        blockList.setAdapter(homeBlocksAdapter);
    }

    @Override
    protected void initEvent() {
        // 刷新
        swipeRefresh.setOnRefreshListener(() -> {
            // 重置获取最新数据的条件
            resetCondition();
            requestData();
        });
        // 加载更多
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int currentPage, RecyclerView recyclerView) {
                if (noMoreData) {
                    return;
                }
                addSubscription(
                        APIService.queryLabelScoopList(curLabelId, String.valueOf(++taskPageNo), "").subscribe(new SubscriberAdapter<String>() {
                            @Override
                            public void onNext(String string) {
                                QueryLabelScoopList.Response response = JsonUtil.json2Object(string, QueryLabelScoopList.Response.class);
                                if (response != null) {
                                    // A non-empty page is turned into blocks with task2block and
                                    // appended after the existing ones.
                                    if (CheckUtil.isValidate(response.scoopList)) {
                                        // 追加数据
                                        homeBlocksAdapter.appendData(BizUtil.task2block(response.scoopList));
                                        // 没有更多数据了
                                        if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)) {
                                            // Paging ends when the server reports the last page,
                                            // for example pageNo 3 of totalPage 3. Both values are
                                            // checked non-blank first.
                                            if (response.pageNo.equals(response.totalPage)) {
                                                homeBlocksAdapter.noMoreData();
                                                noMoreData = true;
                                            }
                                        }
                                    } else {
                                        // An empty page only updates the footer. noMoreData stays
                                        // false, so later scrolls still send requests.
                                        homeBlocksAdapter.noMoreData();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // the failed page is asked for again by the next load-more
                                taskPageNo--;
                                homeBlocksAdapter.noMoreData();
                            }
                        }));

            }
        };

        blockList.addOnScrollListener(scrollListener);

        blockList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                toolbarSpaceLine.setVisibility(View.VISIBLE);
                // canScrollVertically(-1) is false at the very top, where the sticky header goes
                // away and the broadcast strip may show again.
                if (!recyclerView.canScrollVertically(-1)) {
                    // scroll to top
                    toolbarSpaceLine.setVisibility(View.GONE);
                    tagWrapper.setVisibility(View.GONE);
                    globalBroadcastHide = false;
                }
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                View stickyView = linearLayoutManager.findViewByPosition(pos);
                // Only a first visible item whose view carries a tag is handled, and that tag is
                // cast to Block. Scrolling down (dy > 0) shows the sticky header for it; scrolling
                // up hides the header.
                if (stickyView != null && stickyView.getTag() != null) {
                    if (dy > 0) {
                        Block block = (Block) stickyView.getTag();
                        updateHeaderView(block);
                    } else {
                        tagWrapper.setVisibility(View.GONE);
                        globalBroadcastHide = false;
                    }
                }
            }
        });
    }

    /**
     * update tag wrapper
     *
     * @param block block object
     */
    private void updateHeaderView(Block block) {
        // The tags are rendered only on the first call. Later calls just show the wrapper and hide
        // the broadcast strip, so the header keeps the first block's tags.
        if (!tagBoxRender) {
            BizUtil.renderTagGroup(block, tagBox);
            tagBoxRender = true;
        }
        tagWrapper.setVisibility(View.VISIBLE);
        globalBroadcastHide = true;

    }

    @Override
    protected void requestData() {
        // Loads the first page. The server's blocks are followed by the task list, converted to
        // blocks, and replace the adapter's data. If the response has no blocks, the old data
        // stays and only the footer changes.
        addSubscription(APIService.queryHomePage2("").subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(_mActivity);
            }

            @Override
            public void onNext(String string) {
                blockList.setVisibility(View.VISIBLE);
                networkError.setVisibility(View.GONE);
                QueryHomePage2.Response response = JsonUtil.json2Object(string, QueryHomePage2.Response.class);
                if (response != null && CheckUtil.isValidate(response.blocks)) {
                    // No tasks on the first page means nothing more to page, so the footer shows
                    // its end state right away.
                    if (CheckUtil.isValidate(response.taskList)) {
                        response.blocks.addAll(BizUtil.task2block(response.taskList));
                    } else {
                        homeBlocksAdapter.noMoreData();
                    }
                    homeBlocksAdapter.setData(response.blocks);
                    // 我的金币
                    blockList.post(() -> {
                        if (LoginSP.get().isLogin()) {
                            requestMyCoin();
                        }
                    });
                } else {
                    homeBlocksAdapter.noMoreData();
                }
            }

            @Override
            public void onCompleted() {
                // Both success and error close the loading dialog and the refresh spinner.
                DialogUtil.closeGlobalLoading();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
                blockList.setVisibility(View.GONE);
                // The error image replaces the list. Clicking it calls requestData again through
                // onClick.
                networkError.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                homeBlocksAdapter.noMoreData();
            }
        }));
    }

    /**
     * Reads how many times this banner image has been counted, keyed by the MD5 of its URL, and
     * allows it while that count is below the limit. For example, with a limit of 3, a count of 2
     * shows the banner and a count of 3 does not. A missing block, an empty cell list or a null
     * first cell gives false.
     */
    private boolean canShow(Block block, int limit) {
        boolean result = false;
        if (block != null && CheckUtil.isValidate(block.cellList) && block.cellList.get(0) != null) {
            Cell cell = block.cellList.get(0);
            String image = cell.imageUrl;
            int times = ConfigSP.get().getGlobalBannerTimes(Md5.md5(image));
            if (times < limit) {
                result = true;
            }
        }
        return result;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * reset request condition
     */
    private void resetCondition() {
        taskPageNo = 1;
        noMoreData = false;
        // scrollListener is created in initEvent, so this method may be called only after
        // initEvent has run.
        scrollListener.setNewRefresh();
    }


    /**
     * update app config
     */
    private void updateAppConfig() {
        // Applies the server config. It stores the coin rate when one is present, passes a
        // non-blank package check list to AppUtil, and may start an update download.
        addSubscription(APIService.queryAppConfig().subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onNext(String string) {
                QueryAppConfig.Response response = JsonUtil.json2Object(string, QueryAppConfig.Response.class);
              if (response != null && response.appConfig != null) {
                   if (response.appConfig.bnnCoinRate != null) {
                       ConfigSP.get().setBnnCoinRate(response.appConfig.bnnCoinRate);
                   }
                  if (!CheckUtil.isBlank(response.appConfig.pkgCheckList)) {
                      AppUtil.checkPkgList(_mActivity, response.appConfig.pkgCheckList);
                  }

                   // min version
                   if (response.appConfig.minVersion != null) {
                       // 当前版本
                       String ver = AppUtil.getAppVerName(_mActivity);
                        // Version names are compared part by part as numbers, so 1.10 is above 1.9.
                        // The download starts only when the installed name is below minVersion.
                        if (compareVersion(ver, response.appConfig.minVersion) < 0) {
                           OkHttpDownLoader downLoader = new OkHttpDownLoader();
                            // Progress and failure callbacks are empty, so a failed download ends
                            // silently.
                            downLoader.download(response.appConfig.upgradeUrl,
                                   new File(FileUtil.appRoot().getAbsolutePath() + File.separator + "0yuanchaoshi.apk"),
                                   new OkHttpDownLoader.ProgressListener() {
                                       @Override
                                       public void onProgressUpdate(int precent, boolean done) {

                                       }

                                       @Override
                                       public void onFailure(Throwable throwable) {

                                       }

                                       @Override
                                       public void onFinish(File response) {
                                           // An archive that cannot be read, or that is signed
                                           // with other certificates, never reaches the installer.
                                           if (!hasSameSigner(response)) {
                                               return;
                                           }
                                           // Opens the system installer on a file Uri pointing to
                                           // the downloaded archive.
                                           Intent intent = new Intent(Intent.ACTION_VIEW);
                                           intent.setDataAndType(Uri.fromFile(response),
                                                   "application/vnd.android.package-archive");
                                           startActivity(intent);
                                       }
                                   });
                       }
                   }
               }
            }
        }));
    }


    /**
     * compare two version names part by part as numbers; a missing or non-numeric part counts as 0
     */
    private static int compareVersion(String a, String b) {
        // Returns the sign of the first differing part. For example, "1.10" against "1.9" gives 10
        // against 9, which is positive. "1.2" against "1.2.0" compares 0 with 0 in the third part
        // and returns 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = versionPart(x, i).compareTo(versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static BigInteger versionPart(String[] parts, int i) {
        // the leading digits of the part
        return new BigInteger("0" + (i < parts.length ? parts[i] : "").replaceAll("\\D.*", ""));
    }


    /**
     * check that the archive is signed with the same certificates as the running app
     */
    private boolean hasSameSigner(File apk) {
        // Returns false when there is no file or the fragment is not attached.
        if (apk == null || _mActivity == null) {
            return false;
        }
        PackageManager pm = _mActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(_mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The certificates are compared as sets, so order and duplicates do not matter, but
            // each set must contain exactly the other's certificates.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * check login statue
     */
    private void checkLogin() {
        // Logged out shows the login button and hides support. Logged in does the reverse, and
        // also shows the sign-in button if today's sign-in is recorded. This method never hides
        // the sign-in button.
        if (!LoginSP.get().isLogin()) {
            btnMainLogin.setVisibility(View.VISIBLE);
            btnMainKefu.setVisibility(View.GONE);
        } else {
            btnMainLogin.setVisibility(View.GONE);
            btnMainKefu.setVisibility(View.VISIBLE);
            // check sign status
            String todaySign = ConfigSP.get().todaySigned();
            if (todaySign != null) {
                String today = DateUtil.formatNowYMD("yyyy-MM-dd");
                if (todaySign.equals(today) && LoginSP.get().isLogin()) {
                    btnMainSignin.setVisibility(View.VISIBLE); // show btnMainSignin
                }
            }
        }
    }

    /**
     * request my coin
     */
    private void requestMyCoin() {
        // A response with a non-blank coin count is broadcast 200 ms later as a MyCoinEvent
        // carrying the count, today's income and today's limit. Any other response shows an error
        // toast.
        addSubscription(APIService.queryCoin().subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onNext(String string) {
                QueryCoin.Response response = JsonUtil.json2Object(string, QueryCoin.Response.class);
                if (response != null && !CheckUtil.isBlank(response.coinCount)) {
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribe(time -> BizUtil.postEvent(new MyCoinEvent(response.coinCount, response.todayCoinIncome, response.todayCoinLimit)));
                } else {
                    ToastUtil.show("获取我的金币出错");
                }
            }
        }));
    }

    /**
     * request hot broadcast data
     */
    private void requestHotBroadcast() {
        addSubscription(APIService.queryHotBroadcast("0").subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onNext(String string) {
                // Any exception while parsing or applying the response is caught and ignored.
                try {
                    QueryHotBroadcast.Response response = JsonUtil.json2Object(string, QueryHotBroadcast.Response.class);
                    // The list is replaced, and shown from its first item, only when the new one
                    // is non-empty. Parse exceptions are swallowed, which leaves the previous list
                    // in place.
                    if (response != null && CheckUtil.isValidate(response.broadcastList)) {
                        broadcastItems = response.broadcastList;
                        broadcastIndex = 0;
                        // start timer loop
                        createBroadcastTimer();
                    }
                } catch (Exception ignored) {

                }
            }
        }));
    }

    /**
     * create broadcast loop timer
     */
    private void createBroadcastTimer() {
        // Ticks every 5 seconds on an io thread and handles each tick on the main thread, so the
        // first item appears 5 seconds after start, not at once. With 3 items, they show at 5, 10
        // and 15 seconds, and the tick at 20 seconds stops the timer.
        timer = Observable
                .interval(5, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberAdapter<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (CheckUtil.isValidate(broadcastItems)) {
                            if (broadcastIndex >= broadcastItems.size()) {
                                // unsubscribe
                                if (timer != null) {
                                    timer.unsubscribe();
                                }
                            } else {
                                BroadcastItem item = broadcastItems.get(broadcastIndex);
                                //显示广播
                                showBroadcast(item.text, item.iconUrl);
                                ++broadcastIndex;
                            }
                        } else { // unsubscribe
                            if (timer != null) {
                                timer.unsubscribe();
                            }
                        }
                    }
                });
    }

    /**
     * show broadcast
     *
     * @param text text
     * @param icon icon
     */
    private void showBroadcast(String text, String icon) {
        // The strip stays hidden while the sticky header is up. The text and icon are still
        // updated and the index still advances, so items that fall in that time are never seen.
        if (!globalBroadcastHide) {
            flowBroadcast.setVisibility(View.VISIBLE);
        } else {
            flowBroadcast.setVisibility(View.GONE);
        }
        // show text
        TextViewUtil.setText(flowBroadcastText, text);
        // show icon
        Glide3Utils.load(_mActivity, icon, flowBroadcastIcon);
        // show animation
        ObjectAnimator show = ObjectAnimator.ofFloat(flowBroadcast, "alpha", 0.3f, 1.0f);
        ObjectAnimator transMove = ObjectAnimator.ofFloat(flowBroadcast, "translationY", 50.0f, 0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transMove, show);
        animatorSet.setDuration(500);
        animatorSet.start();
        // fade out after showing
        flowBroadcast.postDelayed(() ->
                        ViewCompat
                                .animate(flowBroadcast)
                                .alpha(0)
                                .start()
                , 2500
        );
    }

    /**
     * click listener
     *
     * @param view click view
     */
    @OnClick({2131690389, 2131690392, 2131690390, 2131690391, 2131690401})
    public void onClick(View view) {
        // Buttons and the error image all share this one handler, dispatched by view id.
        switch (view.getId()) {
            //登陆按钮
            case R.id.btn_main_login:
                _mActivity.startActivity(LoginActivity.createIntent(_mActivity));
                break;
            // 签到按钮
            case R.id.btn_main_signin:
                // Unlike showSignin, a manual tap opens the dialog for any parsed response,
                // whether or not the user has already signed. The loading dialog is closed after
                // the response or on error.
                addSubscription(APIService.dailySignin().subscribe(new SubscriberAdapter<String>() {
                    @Override
                    public void onStart() {
                        DialogUtil.showGlobalLoading(_mActivity);
                    }

                    @Override
                    public void onNext(String string) {
                        DailySignin.Response response = JsonUtil.json2Object(string, DailySignin.Response.class);
                        if (response != null) {
                            // 显示弹出层
                            new SigninDialog(_mActivity, response).show();
                        }
                        DialogUtil.closeGlobalLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.closeGlobalLoading();
                    }
                }));
                break;
            case R.id.btn_main_kefu:
                // open YWChatting
                YwService.openYW(_mActivity, "白拿超市");
                break;
            case R.id.network_error:
                // Retries the first-page load after a network error.
                requestData();
                break;
            default:
                break;
        }
    }

}
