package com.tf8.banana.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.bus.event.SetCurLabelIdEvent;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.entity.common.Scoop;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.adapter.viewholder.FooterViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Small business helpers shared by screens and list rows.
 */
public class BizUtil {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * A list footer; isEnd shows the "end of list" text right away (for lists that are not paged).
     */
    public static <T> FooterViewHolder<T> createFootViewHolder(Context context, boolean isEnd) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_footer, null);
        // Inflated without a parent, so the row width is set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FooterViewHolder<T> holder = new FooterViewHolder<>(view);
        holder.setIsEnd(isEnd);
        return holder;
    }

    /**
     * True if a user is logged in; otherwise opens the login screen and returns false.
     */
    public static boolean isLogin(Context context) {
        if (LoginSP.get().isLogin()) {
            return true;
        }
        Intent intent = LoginActivity.createIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Shows the praise count after adding delta to the shown text ("赞" counts as 0, and 0 shows
     * "赞"). A praise (delta 1) colours the count, taking it back (-1) greys it; 0 keeps the colour.
     */
    public static void changePraiseState(Context context, TextView textView, String text, int delta) {
        int count = 0;
        try {
            count = Integer.parseInt(text.trim());
        } catch (Exception ignore) {
        }
        count = Math.max(count + delta, 0);
        textView.setText(count == 0 ? "赞" : String.valueOf(count));
        if (delta > 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff462c));
        } else if (delta < 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_aeaeae));
        }
    }

    /**
     * The url with the app's cookie appended as the query parameter "cookie", so the page knows
     * the device. Without a stored cookie the url is returned as it is.
     */
    public static String getWriteCookieUrl(String url) {
        String cookie = ConfigSP.get().getCookie();
        if (TextUtils.isEmpty(cookie)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "cookie=" + URLEncoder.encode(cookie);
    }

    /**
     * Fills box with one tag per cell of the label group. A tap selects the tag and makes its
     * cellId the current label (SetCurLabelIdEvent). The selection is kept on the box, so a
     * re-render keeps it; at first the first tag is selected.
     */
    public static void renderTagGroup(Block block, LinearLayout box) {
        box.removeAllViews();
        if (block == null || block.cellList == null) {
            return;
        }
        Context context = box.getContext();
        Object selectedId = box.getTag(R.id.tag_group_selected);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 10);
        for (int i = 0; i < block.cellList.size(); i++) {
            final Cell cell = block.cellList.get(i);
            if (cell == null) {
                continue;
            }
            TextView tag = new TextView(context);
            tag.setText(cell.title);
            tag.setTextSize(14);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(pad, pad, pad, pad);
            setTagSelected(tag, selectedId == null ? i == 0 : selectedId.equals(cell.cellId));
            tag.setOnClickListener(v -> {
                for (int j = 0; j < box.getChildCount(); j++) {
                    setTagSelected((TextView) box.getChildAt(j), box.getChildAt(j) == v);
                }
                box.setTag(R.id.tag_group_selected, cell.cellId);
                postEvent(new SetCurLabelIdEvent(cell.cellId));
            });
            box.addView(tag, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static void setTagSelected(TextView tag, boolean selected) {
        tag.setSelected(selected);
        tag.setTextColor(ContextCompat.getColor(tag.getContext(), selected ? R.color.color_ff462c : R.color.color_323232));
        tag.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Wraps each task in a "home_task_item" block, the row type the home and mine lists show.
     */
    public static List<Block> task2block(List<Scoop> scoops) {
        List<Block> blocks = new ArrayList<>();
        if (scoops != null) {
            for (Scoop scoop : scoops) {
                Block block = new Block();
                block.blockType = "home_task_item";
                block.scoop = scoop;
                blocks.add(block);
            }
        }
        return blocks;
    }
}
