/*
 * Renders one comment row in a list. bindData fills in the avatar, nick, text, time and praise
 * state from a Comment, and rebuilds the reply rows inside subCommentListBox. The reply and praise
 * listeners set in initView read the comment field, which bindData sets, so they act on whichever
 * comment the holder shows now. A praise click updates the label and the Comment model locally
 * first, then sends the new state to the server without using the reply. When a comment has hidden
 * replies, a "show more" row fetches the full list on click and inserts the missing rows into the
 * box.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.api.QuerySubCommentList;
import com.tf8.banana.entity.common.Comment;
import com.tf8.banana.entity.common.SubComment;
import com.tf8.banana.ui.dialog.CommentDialog;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DateUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.UiUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TaskCommentVH extends BaseRecyclerViewHolder<Comment> {

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.comment_time)
    TextView commentTime;
    @BindView(R.id.btn_reply)
    TextView btnReply;
    @BindView(R.id.give_praise)
    TextView givePraise;
    @BindView(R.id.sub_comment_list)
    LinearLayout subCommentListBox;
    /**
     * The Comment last passed to bindData; both click listeners read it, so after recycling they
     * target the current item.
     */
    private Comment comment;

    public TaskCommentVH(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        // Quotes the parent as "nick：text" in a non-deleted SubComment and opens the dialog in
        // reply mode for this commentId.
        btnReply.setOnClickListener(v -> {
            SubComment sub = new SubComment();
            sub.comment = comment.userNick + "：" + comment.comment;
            sub.isDelete = "NO";
            UiUtil.showKeyboard(v);
            CommentDialog dialog = new CommentDialog(context, CommentDialog.TYPE_REPLY_COMMENT, comment.commentId, sub);
            dialog.show();
        });
        givePraise.setOnClickListener(v -> {
            // isSelect is the state before the click; the request below sends its negation, the
            // new praised state.
            boolean isSelect = v.isSelected();
            if (isSelect) {
                v.setSelected(false);
                UiUtil.setTextDrawableLeft(givePraise, R.drawable.ic_comment_praise);
                // The current label and a delta of -1 go to BizUtil.changePraiseState; the label
                // is read back from givePraise below to store the count.
                BizUtil.changePraiseState(context, givePraise, givePraise.getText().toString(), -1);
                comment.isPraised = "NO";
            } else {
                v.setSelected(true);
                UiUtil.setTextDrawableLeft(givePraise, R.drawable.ic_comment_praise_click);
                BizUtil.changePraiseState(context, givePraise, givePraise.getText().toString(), 1);
                comment.isPraised = "YES";
            }
            // The "赞" label is what bindData shows for an empty or "0" count, so it maps back to
            // "0"; any other label is stored as the count itself.
            if (givePraise.getText().toString().equals("赞")) {
                comment.praiseCount = "0";
            } else {
                comment.praiseCount = givePraise.getText().toString();
            }
            // The server gets the new state, !isSelect, and onNext does nothing with the response.
            APIService.praiseComment(comment.commentId, !isSelect).subscribe(new SubscriberAdapter<String>() {
                @Override
                public void onNext(String string) {

                }
            });
        });

    }

    @Override
    public void bindData(Comment comment) {
        this.comment = comment;
        if (!CheckUtil.isBlank(comment.imageUrl)) {
            Glide3Utils.load(context, comment.imageUrl, userAvatar);
        }
        TextViewUtil.setText(commentText, comment.comment);
        TextViewUtil.setText(userId, comment.userNick);
        // commentTime must be a decimal long string; a null or non-numeric value makes parseLong
        // throw here.
        TextViewUtil.setText(commentTime, DateUtil.dateLongToSNS(Long.parseLong(comment.commentTime)));
        // Praised shows the raw count in the highlight colour with the filled icon. Otherwise an
        // empty or "0" count shows the "赞" label in place of a number.
        if (comment.isPraised()) {
            givePraise.setSelected(true);
            TextViewUtil.setText(givePraise, comment.praiseCount);
            givePraise.setTextColor(ContextCompat.getColor(context, R.color.color_ff462c));
            UiUtil.setTextDrawableLeft(givePraise, R.drawable.ic_comment_praise_click);
        } else {
            givePraise.setSelected(false);
            UiUtil.setTextDrawableLeft(givePraise, R.drawable.ic_comment_praise);
            if (TextUtils.isEmpty(comment.praiseCount) || "0".equals(comment.praiseCount)) {
                BizUtil.changePraiseState(context, givePraise, "赞", 0);
            } else {
                BizUtil.changePraiseState(context, givePraise, comment.praiseCount, 0);
            }
        }
        // The holder is recycled, so the previous comment's reply rows are removed first.
        subCommentListBox.removeAllViews();
        if (CheckUtil.isValidate(comment.subCommentList)) {
            List<SubComment> subComments = comment.subCommentList;
            for (int i = 0; i < subComments.size(); i++) {
                SubComment sub = subComments.get(i);
                // The show-more row goes just before the last reply. With three replies and hidden
                // ones the box reads s0, s1, more, s2.
                if (i == subComments.size() - 1 && comment.hasHiddenComment()) {
                    View showMore = createShowMore(comment.commentId);
                    subCommentListBox.addView(showMore);
                }
                TextView line = createItem(sub);
                subCommentListBox.addView(line);
            }
        }
    }

    /**
     * Each reply row is full width, 40dp tall with a 3dp bottom margin. Padding is in pixels and
     * text size in sp. A deleted reply shows a centred "deleted" text in place of its content.
     */
    public TextView createItem(SubComment sub) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER);
        if (sub.isDelete()) {
            tv.setText("该评论已被删除");
            tv.setGravity(Gravity.CENTER);
        } else {
            tv.setText(sub.comment);
        }
        tv.setPadding(20, 0, 20, 0);
        tv.setTextSize(12);
        tv.setTextColor(context.getResources().getColor(R.color.color_aeaeae));
        tv.setBackgroundResource(R.color.color_f5f5f5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context, 40));
        lp.bottomMargin = UiUtil.dip2px(context, 3);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * The row uses the same 40dp and 3dp sizing as the reply rows; a click does nothing unless the
     * user is logged in.
     */
    public View createShowMore(String commentId) {
        View item = View.inflate(context, R.layout.task_comment_show_more_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context, 40));
        lp.bottomMargin = UiUtil.dip2px(context, 3);
        item.setLayoutParams(lp);
        item.setOnClickListener(v -> {
            if (BizUtil.isLogin(context)) {
                APIService.querySubCommentList(commentId).subscribe(new SubscriberAdapter<String>() {

                    @Override
                    public void onStart() {
                        // While the request runs, the label is swapped for the loading indicator.
                        item.findViewById(R.id.show_more_text).setVisibility(View.GONE);
                        item.findViewById(R.id.show_more_loading).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        // Once the request completes, the whole row is hidden.
                        item.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String string) {
                        // Any parse or insertion exception is swallowed, leaving the box as it is.
                        try {
                            QuerySubCommentList.Response response = JsonUtil.json2Object(string, QuerySubCommentList.Response.class);
                            // A holder rebound to another comment meanwhile no longer holds this
                            // row, and its box is left as it is.
                            if (response != null && item.getParent() == subCommentListBox) {
                                if (response != null && CheckUtil.isValidate(response.subCommentList)) {
                                    List<SubComment> subComments = response.subCommentList;
                                    // The response's first two and last entries are not inserted.
                                    // Example: the box holds s0, s1, more, s2 and the response has
                                    // five entries, so i runs 2..3 and puts r2 and r3 at positions
                                    // 2 and 3, ahead of the show-more row.
                                    for (int i = 2; i < subComments.size() - 1; i++) {
                                        SubComment sub = subComments.get(i);
                                        TextView line = createItem(sub);
                                        subCommentListBox.addView(line, i);
                                    }
                                }
                            }
                        } catch (Exception ignore) {

                        }
                    }
                });
            }
        });

        return item;
    }
}
