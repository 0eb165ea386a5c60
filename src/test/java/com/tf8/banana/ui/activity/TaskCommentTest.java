/*
 * Tests task comments on the task detail screen: comments and replies written through the dialog,
 * praise, paging of the comment list, and the quoted reply chains under each comment. The comments
 * and reply chains are created through APIService before the screen opens, so the list is tested
 * against a known order, newest first. The list counts one item beyond the comments shown: one
 * comment gives 2, and a page of 10 gives 11. The last test binds TaskCommentAdapter by hand to
 * check that a late reply response leaves a reused row alone. The helpers type into the comment
 * dialog and read the visible quoted lines of a row.
 */
package com.tf8.banana.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Comment;
import com.tf8.banana.ui.adapter.TaskCommentAdapter;
import com.tf8.banana.ui.dialog.CommentDialog;
import com.tf8.banana.util.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TaskCommentTest extends AppTest {

    /** Comment and reply through the dialog show at once and stay on the server; praise counts. */
    @Test
    public void commentReplyAndPraise() {
        loginAs("13800000301");
        String me = LoginSP.get().getUserId();
        Intent open = tapHomeTask(Robolectric.buildActivity(MainActivity.class).setup().get(), "下载体验 记账本");
        TaskDetailActivity detail = TaskDetailTest.show(open);
        // canComment is a private field read by reflection; writing is attempted only after the
        // screen allows it.
        waitFor("may comment", () -> ReflectionHelpers.<Boolean>getField(detail, "canComment"));
        RecyclerView list = detail.findViewById(R.id.task_comment_list);

        detail.findViewById(R.id.task_detail_wanna_comment).performClick();
        // Before sending, write asserts that the comment dialog is the one showing.
        write("好用，推荐");
        waitFor("the comment shown", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("评论（1）", textOf(detail, R.id.task_comment_num));
        listRow(list, 0).findViewById(R.id.btn_reply).performClick();
        write("同意");
        waitFor("the reply shown", () -> list.getAdapter().getItemCount() == 3);
        // After the reply, row 0 is the reply itself, and its first quoted line is the commenter's
        // user id, a full-width colon and the original text.
        assertEquals("同意", textOf(listRow(list, 0), R.id.comment_text));
        assertEquals(me + "：好用，推荐", lines(listRow(list, 0)).get(0));
        listRow(list, 1).findViewById(R.id.give_praise).performClick();
        // Praise updates the row at once, without waiting for the server.
        assertEquals("1", textOf(listRow(list, 1), R.id.give_praise));
        detail.findViewById(R.id.task_detail_wanna_comment).performClick();
        Dialog empty = write("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Text of only spaces counts as empty: a toast asks for content, and the dialog still
        // closes.
        assertFalse(empty.isShowing());

        TaskDetailActivity again = TaskDetailTest.show(open);
        RecyclerView kept = again.findViewById(R.id.task_comment_list);
        waitFor("the comments from the server", () -> kept.getAdapter().getItemCount() == 3);
        // The reply counts as a comment, so the total is 2, and the list holds 2 + 1 = 3 items.
        assertEquals("评论（2）", textOf(again, R.id.task_comment_num));
        assertEquals("同意", textOf(listRow(kept, 0), R.id.comment_text));
        assertEquals("1", textOf(listRow(kept, 1), R.id.give_praise));
        // The praise is kept on the server for this user and shows as selected when the screen is
        // reopened.
        assertTrue(listRow(kept, 1).findViewById(R.id.give_praise).isSelected());
    }

    /** Comments come a page at a time as the screen scrolls to its end, a failed page on the next scroll; a long quoted chain opens in full. */
    @Test
    public void pagesAndQuotedChain() throws Exception {
        loginAs("13800000302");
        String me = LoginSP.get().getUserId();
        String id = null;
        // Eleven top-level comments, each posted with "sd" and "202"; the loop keeps the id of the
        // last one.
        for (int i = 1; i <= 11; i++) {
            id = new JSONObject(answer(APIService.commitComment("评论" + i, "sd", "202"))).getString("commentId");
        }
        for (int i = 1; i <= 4; i++) {
            // Each reply answers the comment posted just before it, building a chain of four
            // behind the last top-level comment.
            id = new JSONObject(answer(APIService.replyComment("回复" + i, id))).getString("commentId");
        }
        Intent open = tapHomeTask(Robolectric.buildActivity(MainActivity.class).setup().get(), "下载体验 天气通");
        TaskDetailActivity detail = TaskDetailTest.show(open);
        RecyclerView list = detail.findViewById(R.id.task_comment_list);
        // A page holds 10 comments, and with the extra item the first page counts 11.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 11);
        NestedScrollView scroll = detail.findViewById(R.id.task_nested_scrollview);
        // end is the content height minus the viewport height, the largest scroll offset, so
        // scrolling to it reaches the bottom.
        int end = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        // The first scroll to the end happens offline, so page 2 fails; scrolling back to the top
        // and down again must request it once more.
        offline(() -> scroll.scrollTo(0, end));
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, end);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 16);
        // Newest first, the 4 replies take indices 0 to 3 and the 11 comments take 4 to 14, so the
        // oldest, "评论1", lands at index 14.
        assertEquals("评论1", textOf(listRow(list, 14), R.id.comment_text));

        View top = listRow(list, 0);
        ViewGroup quotes = top.findViewById(R.id.sub_comment_list);
        // The newest reply quotes part of its chain, and the box shows 4 children before it is
        // expanded.
        assertEquals(4, quotes.getChildCount());
        quotes.getChildAt(2).performClick();
        // After the tap the box holds 5 children, and the one at index 3 is hidden, so the quoted
        // lines are read only once both hold.
        waitFor("the hidden quotes", () -> quotes.getChildCount() == 5 && quotes.getChildAt(3).getVisibility() == View.GONE);
        List<String> shown = lines(top);
        assertEquals(me + "：回复2", shown.get(2));
        assertEquals(me + "：回复3", shown.get(3));
    }

    /** Show-more tapped, the row reused for another comment before the replies come: that comment's replies stay as they were. */
    @Test
    public void repliesOfShowMoreStayOutOfReusedRow() throws Exception {
        loginAs("13800000303");
        String id = new JSONObject(answer(APIService.commitComment("评论", "sd", "202"))).getString("commentId");
        for (int i = 1; i <= 4; i++) {
            id = new JSONObject(answer(APIService.replyComment("回复" + i, id))).getString("commentId");
        }
        // The adapter is built directly on two comments: the first uses the id of the last reply
        // and claims hidden replies, and the second is unrelated.
        TaskCommentAdapter adapter = new TaskCommentAdapter(Robolectric.buildActivity(MainActivity.class).setup().get(), Arrays.asList(
                JsonUtil.json2Object("{commentId:'" + id + "',comment:'回复4',commentTime:'1',hasHiddenComment:'yes',"
                        + "subCommentList:[{comment:'a'},{comment:'b'},{comment:'c'}]}", Comment.class),
                JsonUtil.json2Object("{commentId:'9',comment:'别的',commentTime:'1',subCommentList:[{comment:'甲'},{comment:'乙'},{comment:'丙'}]}", Comment.class)));
        // A null parent is passed because the row is bound by hand, not inside a RecyclerView.
        BaseRecyclerViewHolder<Comment> row = adapter.onCreateViewHolder(null, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        View showMore = ((ViewGroup) row.itemView.findViewById(R.id.sub_comment_list)).getChildAt(2);
        showMore.performClick();
        // Rebinding the same holder to position 1 before the replies arrive reproduces a recycled
        // row.
        adapter.onBindViewHolder(row, 1);
        // Hiding the show-more view marks the reply response as handled; it must not put the first
        // comment's replies into the row.
        waitFor("the replies", () -> showMore.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("甲", "乙", "丙"), lines(row.itemView));
    }

    /** Types into the comment dialog that is showing and sends it. */
    private static Dialog write(String text) {
        // The dialog is found by type, so it must already have been opened by a click.
        Dialog dialog = latestDialog(CommentDialog.class);
        assertTrue(dialog instanceof CommentDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_input)).setText(text);
        dialog.findViewById(R.id.comment_commit_btn).performClick();
        return dialog;
    }

    /** The visible quoted lines of a comment row. */
    private static List<String> lines(View row) {
        ViewGroup box = row.findViewById(R.id.sub_comment_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Only visible TextViews count, so hidden quotes and children that are not text are
            // left out.
            if (box.getChildAt(i) instanceof TextView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(((TextView) box.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }
}
