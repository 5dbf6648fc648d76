/*
 * Checks the reply screen for one comment. The test posts a comment and a reply through the API
 * client, opens the screen with the same extras the comment list passes, and checks the listed
 * replies. It then posts a new reply through the popup input and reads the backend's stored
 * comments. Every post uses tid "a670001", so the screen and the backend lookup see the same
 * thread.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.comment.CommentInfo;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentParam;
import com.box.lib_apidata.entities.comment.CommentUser;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_club_social.comment.ReplyCommentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplyCommentTest {

    /** A comment's reply screen, opened as the comment list opens it, lists its replies and posts a new one. */
    @Test
    public void showsRepliesAndPostsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        CommentList comment = new CommentList();
        // The first post passes an empty id as its target, and the cid it returns identifies the
        // comment for the reply and for the screen.
        comment.cid = post("Great article", "").cid;
        comment.content = "Great article";
        comment.user = new CommentUser();
        // The user name set here is what the screen shows as the comment's author.
        comment.user.name = "Tester";
        // Posts a reply whose target and root are the comment's cid, so it is listed under that
        // comment.
        post("I agree", comment.cid);

        // The comment goes in as a serializable extra and the article id as a string extra, read
        // by the screen under these keys.
        ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity")
                .withSerializable("commentItem", comment).withString("tid", "a670001").navigation();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof ReplyCommentActivity);
        Host.run(1000);
        // matches needs the whole screen text to end with the comment row followed by the one
        // reply.
        assertTrue(Host.screen(screen), Host.screen(screen).matches(".*\\[Tester\\] \\[Great article\\] \\[Reader\\] \\[I agree\\]"));

        // Clicking the comment field opens a popup window holding the real input and send button.
        screen.findViewById(R.id.et_comment).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_comment_input)).setText("Thanks for sharing");
        input.getContentView().findViewById(R.id.iv_send).performClick();
        Host.run(1000);
        assertTrue(Host.screen(screen), Host.screen(screen).matches(".*\\[I agree\\] \\[Tester\\] \\[Thanks for sharing\\]"));
        // The first stored comment of the thread keeps its replies in hot_reply: the earlier reply
        // at index 0 and the new one at index 1.
        JsonArray held = TestBackend.server.comments("a670001").get(0).getAsJsonArray("hot_reply");
        assertEquals(2, held.size());
        assertEquals("Thanks for sharing", held.get(1).getAsJsonObject().get("content").getAsString());
    }

    /** Posts as the signed-in user (shown as Reader), as the comment bars do: a comment, or a reply to rootCid. */
    private static com.box.lib_apidata.entities.comment.CommentResult post(String text, String rootCid) {
        // Both the target cid and the root cid are set to rootCid.
        CommentParam param = new CommentParam();
        param.tid = "a670001";
        param.content = text;
        param.user = new CommentUser();
        param.user.name = "Reader";
        param.target = new CommentInfo();
        param.target.cid = rootCid;
        param.target.root_cid = rootCid;
        // The parameter object is sent as a Gson JSON string, and the call blocks until the first
        // result arrives.
        return ApiClient.getService(RuntimeEnvironment.getApplication()).postComment(new Gson().toJson(param)).toBlocking().first();
    }
}
