/*
 * Exercises an article's comment section end to end against the test backend, with the article
 * opened from a push by a signed-in reader. Scrolling pages the comments in. A comment and a reply
 * are posted through the comment popup, one comment is liked, the reader's own comment is deleted,
 * and another's is reported. Each action is checked both in the backend's comment store for the
 * article and in the list's rows. The helpers serve these steps: send types into the latest popup,
 * layout creates the rows, and text reads a row's text.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_club_social.comment.ReplyCommentActivity;
import com.box.lib_social.R;
import com.box.lib_social.comment.ReportCommentActivity;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

    /**
     * The article's comments load a page at a time as the reader reaches the end; an empty
     * comment is refused, a new comment and a reply reach the backend and show; a comment is
     * liked, the reader's own comment is deleted, and another's is reported.
     */
    @Test
    public void commentsPagePostLikeDeleteAndReport() throws Exception {
        ArticleDetailActivity page = ArticleDetailTest.openFromPush("a670003", true);
        RecyclerView list = page.findViewById(R.id.comments_view);
        // data.json: four comments, three a page
        assertEquals(3, list.getAdapter().getItemCount());
        // With three of four comments shown, reaching the end loads the next page and brings the
        // count to 4. A second scroll finds no more and shows the no-more footer.
        ArticleDetailTest.scrollToEnd(page);
        assertEquals(4, list.getAdapter().getItemCount());
        ArticleDetailTest.scrollToEnd(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_comments_no_more).getVisibility());

        page.findViewById(R.id.et_comment).performClick();
        send("   ");
        // Whitespace alone counts as empty, so the backend still holds the four original comments.
        assertEquals(4, TestBackend.server.comments("a670003").size());
        send("Congratulations to the bakers");
        List<JsonObject> comments = TestBackend.server.comments("a670003");
        // The new comment comes first both in the backend's list and in the adapter, so row 0 is
        // the one checked after layout.
        assertEquals("Congratulations to the bakers", comments.get(0).get("content").getAsString());
        assertEquals(5, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("Congratulations to the bakers", text(list, 0, R.id.tv_content));

        // a reply to the second comment (no replies yet)
        list.getChildAt(1).findViewById(R.id.tv_reply).performClick();
        Host.run(300);
        send("Same here");
        // Sending the reply also starts the reply screen. The test finishes that screen and goes
        // on with the article page.
        Activity replies = Host.next();
        assertTrue(String.valueOf(replies), replies instanceof ReplyCommentActivity);
        replies.finish();
        JsonObject replied = TestBackend.server.comments("a670003").get(1);
        assertEquals("1", replied.get("reply_count").getAsString());
        assertEquals("Same here", replied.getAsJsonArray("hot_reply").get(0).getAsJsonObject().get("content").getAsString());
        layout(list);
        // The reply label starts with the reply count, which is 1 after this reply.
        assertTrue(text(list, 1, R.id.tv_reply), text(list, 1, R.id.tv_reply).startsWith("1"));

        // like the second comment
        int diggs = Integer.parseInt(replied.get("digg_count").getAsString());
        list.getChildAt(1).findViewById(R.id.tv_like_count).performClick();
        Host.run(1000);
        // The like raises digg_count by one, for example from 7 to 8. The backend stores it as
        // text, and the row shows the same number.
        assertEquals(String.valueOf(diggs + 1), TestBackend.server.comments("a670003").get(1).get("digg_count").getAsString());
        assertEquals(String.valueOf(diggs + 1), text(list, 1, R.id.tv_like_count));

        // delete the reader's own comment, the first
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_delete).getVisibility());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The delete takes effect only after the confirm button in the dialog that the delete tap
        // opened.
        ShadowDialog.getLatestDialog().findViewById(com.box.lib_common.R.id.btn_confirm).performClick();
        Host.run(1000);
        // The count is back to four after removing the comment posted above.
        assertEquals(4, TestBackend.server.comments("a670003").size());
        assertEquals(4, list.getAdapter().getItemCount());

        // report another's comment: long press, the report row, a reason, submit
        layout(list);
        // After the delete, row 0 is another user's comment. Its long press opens a dialog with a
        // report row.
        list.getChildAt(0).findViewById(R.id.tv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.box.lib_common.R.id.message).performClick();
        Activity report = Host.next();
        assertTrue(String.valueOf(report), report instanceof ReportCommentActivity);
        report.findViewById(R.id.rb_comment_report2).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        Host.run(1000);
        JsonObject sent = TestBackend.server.commentReports().get(0);
        // s1 is that comment's id, and the second reason button is sent as report_type 1.
        assertEquals("s1", sent.get("cid").getAsString());
        assertEquals("1", sent.get("report_type").getAsString());
        // the article's atype (data.json: 0), sent as text
        assertEquals("0", sent.get("atype").getAsString());
        assertTrue(report.isFinishing());
    }

    /** Types the text in the comment input that is open and taps send. */
    private static void send(String text) throws Exception {
        // Takes the popup most recently shown in the application, so send needs a prior tap on the
        // comment box or a reply button.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_comment_input)).setText(text);
        input.getContentView().findViewById(R.id.iv_send).performClick();
        Host.run(1000);
    }

    private static void layout(RecyclerView list) {
        // AT_MOST 3000 lets the list take the height of its rows, up to 3000 pixels, so all five
        // comments are laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 3000);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
