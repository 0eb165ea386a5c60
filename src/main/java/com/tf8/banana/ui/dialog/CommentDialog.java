/*
 * Shows a full-width input dialog anchored to the bottom of the screen that sends either a new
 * comment on a target or a reply to an existing comment, chosen by the type passed in. The
 * constructor inflates the layout and wires the commit button. When the server answers with result
 * code "100", it builds a local Comment from the typed text and the logged-in user's stored data
 * and publishes it through BizUtil.postEvent, so other screens get it without reloading. Other
 * answers show the server's message as a toast. The dialog closes as soon as the request is sent,
 * and also whenever its window loses focus.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.CommitComment;
import com.tf8.banana.entity.api.ReplyComment;
import com.tf8.banana.entity.common.Comment;
import com.tf8.banana.entity.common.SubComment;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

import java.util.Arrays;
import java.util.List;

public class CommentDialog extends Dialog {
    public static final int TYPE_COMMENT_TASK = 0;
    public static final int TYPE_REPLY_COMMENT = 1;

    /**
     * Picks the API that the commit button calls: TYPE_COMMENT_TASK sends a new comment, and any
     * other value sends a reply.
     */
    private int type;
    /**
     * Passed unchanged as the target id to whichever API call the type picks.
     */
    private String relId;
    /**
     * Stays null when no sub-comments are passed; otherwise it is a fixed-size list backed by the
     * varargs array, used only on the reply path.
     */
    private List<SubComment> subCommentList;

    private EditText input;
    private TextView commit;

    public CommentDialog(Context context, int type, String relId, SubComment... subComments) {
        super(context, R.style.CommonDialog);
        this.type = type;
        this.relId = relId;
        if (subComments.length > 0) subCommentList = Arrays.asList(subComments);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_task_comment, null);
        setContentView(layout);
        input = layout.findViewById(R.id.comment_input);
        commit = layout.findViewById(R.id.comment_commit_btn);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Bottom gravity plus the full screen width turns the dialog into a strip along the bottom
        // edge.
        layoutParams.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        // Hiding the keyboard on every dismissal covers touch-outside, the back key and focus
        // loss, not only the commit path.
        setOnDismissListener((DialogInterface dialog) -> UiUtil.hideKeyboard(input));

        commit.setOnClickListener(v -> {
            String txt = input.getText().toString();
            // Blank text shows a toast asking for comment content and closes the dialog without
            // any network call.
            if (CheckUtil.isBlank(txt)) {
                ToastUtil.show("请输入评论内容");
                dismiss();
            }
            else {
                if (type == TYPE_COMMENT_TASK) {
                    // The "sd" argument is sent as it stands; the response is read only in onNext,
                    // where the server's new comment id is combined with local data.
                    APIService.commitComment(txt, "sd", relId)
                            .subscribe(new SubscriberAdapter<String>(){
                                @Override
                                public void onNext(String string) {
                                    CommitComment.Response response = JsonUtil.json2Object(string, CommitComment.Response.class);
                                    if ("100".equals(response.resultCode)) {
                                        Comment comment = new Comment();
                                        // Device clock in epoch milliseconds, rendered as a
                                        // decimal string.
                                        comment.commentTime = "" + System.currentTimeMillis();
                                        comment.comment = txt;
                                        comment.commentId = response.commentId;
                                        // A fresh top-level comment has no sub-comments yet.
                                        comment.subCommentList = null;
                                        comment.userNick = LoginSP.get().getUserId();
                                        comment.imageUrl = LoginSP.get().getUserAvatar();
                                        BizUtil.postEvent(comment);
                                    }
                                    else ToastUtil.show(response.message);
                                }
                            });
                }
                else {
                    APIService.replyComment(txt, relId)
                            .subscribe(new SubscriberAdapter<String>(){
                                @Override
                                public void onNext(String string) {
                                    ReplyComment.Response response = JsonUtil.json2Object(string, ReplyComment.Response.class);
                                    if ("100".equals(response.resultCode)) {
                                        Comment comment = new Comment();
                                        comment.commentTime = "" + System.currentTimeMillis();
                                        comment.comment = txt;
                                        comment.commentId = response.commentId;
                                        // On the reply path the sub-comments given to the
                                        // constructor travel with the new reply in the posted
                                        // event; this is null if none were passed.
                                        comment.subCommentList = CommentDialog.this.subCommentList;
                                        comment.userNick = LoginSP.get().getUserId();
                                        comment.imageUrl = LoginSP.get().getUserAvatar();
                                        BizUtil.postEvent(comment);
                                    }
                                    else ToastUtil.show(response.message);
                                }
                            });
                }
                // Dismissal follows straight after subscribing, so the response is handled after
                // the dialog is gone and reaches the UI only as the posted event or a toast.
                dismiss();
                UiUtil.hideKeyboard(input);
            }
        });
    }

    /**
     * Losing window focus, for example when another window comes to the front, closes the dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            dismiss();
        }
    }
}
