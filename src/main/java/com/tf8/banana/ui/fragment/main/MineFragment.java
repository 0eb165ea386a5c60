/*
 * Shows the "mine" tab as a single list. When the user is logged in, it queries the mine-home API,
 * parses the JSON reply and builds a list of blocks. The list has a header block made from the
 * user's profile, then the server's blocks, then tasks converted to blocks. The list is shown
 * through a new MineBlocksAdapter. Loading starts from the lazy first init, from the tab becoming
 * visible again, from a tap on the error image, and from a LoginEvent on the EventBus. The bus
 * registration in initEvent is paired with unregistering in onDestroyView.
 */
package com.tf8.banana.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.LoginEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.QueryMineHome;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.User;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.adapter.MineBlocksAdapter;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseMainFragment {

    /**
     * Filled in by view binding from fragment_mine. The list and the error image swap visibility
     * depending on whether the last request succeeded.
     */
    @BindView(R.id.mine_list)
    RecyclerView mineList;
    @BindView(R.id.network_error)
    ImageView networkError;

    private LinearLayoutManager linearLayoutManager;
    private MineBlocksAdapter mineBlocksAdapter;

    /**
     * Uses an empty arguments bundle; the fragment reads no arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean preload() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!LoginSP.get().isLogin()) {
                _mActivity.startActivity(LoginActivity.createIntent(_mActivity));
            } else {
                requestData();
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void requestData() {
        if (LoginSP.get().isLogin()) {

            APIService.queryMineHome().subscribe(new SubscriberAdapter<String>() {
                @Override
                public void onStart() {
                    DialogUtil.showGlobalLoading(_mActivity);
                }

                @Override
                public void onCompleted() {
                    DialogUtil.closeGlobalLoading();
                    mineList.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    DialogUtil.closeGlobalLoading();

                    mineList.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(String s) {
                    // Parse or render failures are swallowed. The adapter from the last good
                    // response stays on screen, and onCompleted still shows the list.
                    try {
                        QueryMineHome.Response response = JsonUtil.json2Object(s, QueryMineHome.Response.class);
                        if (response != null) {
                            render(response);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    protected void initView() {

        linearLayoutManager = new LinearLayoutManager(_mActivity);
        // A plain vertical layout; the adapter is set later in render, once data arrives.
        mineList.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initEvent() {

        // The error image doubles as a retry button.
        networkError.setOnClickListener(v -> requestData());
        // Unregistering in onDestroyView stops LoginEvents from reaching this fragment after its
        // view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * A login from the login screen this tab opened: the tab, already shown, loads for the new user.
     */
    @Subscriber
    public void onLogin(LoginEvent event) {
        requestData();
    }

    /**
     * Builds a new adapter for each response rather than updating the old one. For example, 2
     * blocks and 3 tasks give a 6-item list: the header, the 2 blocks, then 3 blocks converted
     * from tasks, followed by the footer view holder.
     */
    public void render(QueryMineHome.Response response) {

        List<Block> blocks = new ArrayList<>();
        // The header is added first and unconditionally, so even a reply with no blocks and no
        // tasks shows the user row.
        blocks.add(buildUser(response));
        if (CheckUtil.isValidate(response.blocks)) {
            blocks.addAll(response.blocks);
        }
        // Tasks are appended after the server blocks and converted to blocks by BizUtil, so the
        // adapter handles only Block items.
        if (CheckUtil.isValidate(response.taskList)) {
            blocks.addAll(BizUtil.task2block(response.taskList));
        }


        mineBlocksAdapter = new MineBlocksAdapter(_mActivity, blocks);
        mineBlocksAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(_mActivity, true));
        mineList.setAdapter(mineBlocksAdapter);

    }

    /**
     * Copies the profile fields of the reply into a User and wraps it in a Block with blockType
     * "mine_head", so the header travels through the same list as the other blocks.
     */
    private Block buildUser(QueryMineHome.Response response) {
        Block block = new Block();
        User user = new User();
        user.alipay = response.alipay;
        user.coinCount = response.coinCount;
        user.mobile = response.mobile;
        user.needUpdateAlipay = response.needUpdateAlipay;
        user.nick = response.nick;
        user.portrait = response.portrait;
        block.blockType = "mine_head";
        block.user = user;
        return block;
    }
}
