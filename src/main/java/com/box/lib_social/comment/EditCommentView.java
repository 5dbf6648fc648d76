/*
 * Bottom comment bar for a content item, plus a popup editor that posts comments and replies. The
 * constructor inflates the bar through the overridable setContentView. setupView stores the
 * identity of the commented content and builds the popup input, so it must run before showInput.
 * showInput records which comment is being answered and opens the popup. SendClickListener builds
 * a CommentParam from the stored fields and the saved profile, postComment sends it off the main
 * thread, and handlePostResult turns a successful result into a callback chosen by replyIndex. A
 * draft that was not sent is kept in savedText and savedCursor when the popup closes and is put
 * back when the editor is rebuilt.
 */
package com.box.lib_social.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.comment.CommentInfo;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentParam;
import com.box.lib_apidata.entities.comment.CommentResult;
import com.box.lib_apidata.entities.comment.CommentUser;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.widget.PreImeEditText;
import com.box.lib_social.R;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditCommentView extends FrameLayout {

    // content menu
    private EditText commentEdit;
    private ImageView shareButton;
    private ImageView whatsAppButton;
    private TextView commentCountView;

    // input menu
    private PreImeEditText inputEdit;
    private ImageView sendButton;

    // commented content
    protected int sourceId;
    protected int atype;
    protected String actFrom;
    protected String tid;
    protected String cid;

    // commenting content
    protected String commentContent;
    /**
     * Comment being answered and the root of its thread; showInput sets both, and
     * SendClickListener sends them as the post's target.
     */
    protected String targetCid;
    protected String rootCid;

    // commented content location
    protected int replyIndex;

    // other
    protected ViewGroup parentGroup;
    /**
     * The popup's content view and the popup itself are rebuilt by each initInputView call, so
     * they are null until setupView has run.
     */
    private View inputLayoutView;
    private PopupWindow inputPopup;
    private Dialog loadingDialog;
    private Activity activity;

    // last input state
    private String savedText;
    /**
     * Text and cursor captured whenever the popup closes; initInputView restores them into a newly
     * built editor.
     */
    private int savedCursor;

    // view listener
    private OnCommentPostListener commentPostListener;
    private OnReplyPostListener replyPostListener;
    private OnCommentBtnClickListener commentBtnClickListener;
    private OnEditorClickListener editorClickListener;

    public EditCommentView(@NonNull Context context) {
        this(context, null);
    }

    public EditCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * construction throws ClassCastException. setContentView is an overridable hook called here,
     * so a subclass version runs before the subclass's own constructor body.
     */
    public EditCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        setContentView(context);
        loadingDialog = DialogHelper.createLoadingDialog(activity);
    }

    /**
     * Forwards a tap on the comment count to the registered listener; without one the tap does
     * nothing.
     */
    private void onCommentButtonClick(View view) {
        if (commentBtnClickListener != null) {
            commentBtnClickListener.onCommentClick();
        }
    }

    /**
     * Logs the tap, then lets the registered listener decide. Without a listener it opens the
     * popup for a new top-level comment, with empty target ids and replyIndex -1.
     */
    private void onEditorViewClick(View view) {
        new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("click_comment");
        if (editorClickListener != null) {
            editorClickListener.onEditorClick();
        } else {
            showInput("", "", -1);
        }
    }

    /**
     * Set as the editor's back-key hook in initInputView. The text and cursor are captured before
     * dismissing, so the draft survives pressing back.
     */
    private void hideInput() {
        savedText = inputEdit.getText().toString();
        savedCursor = inputEdit.getSelectionStart();
        inputPopup.dismiss();
    }

    /**
     * Dismiss listener of the popup, so the draft is kept however the popup closes, including a
     * tap outside it.
     */
    private void saveInputState() {
        savedText = inputEdit.getText().toString();
        savedCursor = inputEdit.getSelectionStart();
    }

    /**
     * Runs 100 ms after showInput opens the popup and returns early once the activity is
     * finishing. When the input method service is active it toggles the keyboard, then gives the
     * editor focus.
     */
    private void showSoftInput() {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (inputEdit != null) {
            inputEdit.requestFocus();
        }
    }

    /**
     * Sends the JSON built by SendClickListener on the io scheduler and handles the answer on the
     * main thread. The send button stays disabled from here until a response or failure arrives,
     * which blocks repeat taps while the request is running. Both paths close the loading dialog
     * that SendClickListener opened.
     */
    private void postComment(String param, final CommentUser user) {
        sendButton.setEnabled(false);
        ApiClient.getService(activity)
                .postComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {
                    @Override
                    protected void onResponse(CommentResult result) {
                        DialogHelper.dismissDialog(loadingDialog);
                        // The input is cleared, the popup is closed and the listeners are told
                        // only when the server returned a non-empty cid.
                        if (result != null && !TextUtils.isEmpty(result.cid)) {
                            inputEdit.setText("");
                            if (inputPopup != null && inputPopup.isShowing()) {
                                inputPopup.dismiss();
                            }
                            ToastUtils.showShortToastCentered(activity, activity.getString(R.string.comment_sent));
                            // handlePostResult runs after the editor is cleared, so it reads
                            // commentContent, which SendClickListener set, and not the editor
                            // text.
                            handlePostResult(result, user);
                        } else {
                            ToastUtils.showShortToastCentered(activity, activity.getString(R.string.post_failed));
                        }
                        sendButton.setEnabled(true);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        DialogHelper.dismissDialog(loadingDialog);
                        ToastUtils.showShortToastCentered(activity, activity.getString(R.string.post_failed));
                        sendButton.setEnabled(true);
                    }
                });
    }

    /**
     * Turns a successful post into a callback chosen by replyIndex. With -1 it builds a new
     * top-level CommentList with zero like and reply counts and an empty time, and passes it to
     * the comment listener. With an index of 0 or more it only reports that index to the reply
     * listener. Any other negative value, or a missing listener, does nothing. Subclasses override
     * this to build their own item.
     */
    protected void handlePostResult(CommentResult result, CommentUser user) {
        if (replyIndex == -1) {
            CommentList comment = new CommentList();
            comment.cid = result.cid;
            comment.content = commentContent;
            comment.user = user;
            comment.digg_count = "0";
            comment.add_time = "";
            comment.reply_count = "0";
            if (commentPostListener != null) {
                commentPostListener.onCommentPost(comment);
            }
        } else if (replyIndex >= 0) {
            if (replyPostListener != null) {
                replyPostListener.onReplyPost(replyIndex);
            }
        }
    }

    /**
     * Must be called before showInput. It stores the content identity used by sharing and posting,
     * creates the popup editor through initInputView, and wires the bar's buttons.
     */
    public void setupView(
            ViewGroup vp,
            String tid,
            int atype,
            int sourceId,
            String cid,
            String extra,
            String actFrom
    ) {
        parentGroup = vp;
        this.tid = tid;
        this.atype = atype;
        this.cid = cid;
        this.sourceId = sourceId;
        this.actFrom = actFrom;
        initInputView();
        commentCountView.setOnClickListener(this::onCommentButtonClick);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same share way number, 6 here, goes both to the share helper and to the
                // analytics event, and tid is reported as share_type.
                ShareUtilsNewHelper.shareArticle(activity, EditCommentView.this.tid, EditCommentView.this.cid,
                        EditCommentView.this.atype, EditCommentView.this.sourceId, 6, EditCommentView.this.getClass().getSimpleName());
                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("share_comment_messenger");
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("content_share");
                builder.putParam("share_location", "share_comment_messenger");
                builder.putParam("share_way", 6);
                builder.putParam("share_type", EditCommentView.this.tid);
                builder.send();
            }
        });
        whatsAppButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("share_comment_whatsApp");
                // Same flow as the other share button, with share way 2 passed both to the helper
                // and to the analytics event.
                ShareUtilsNewHelper.shareArticle(activity, EditCommentView.this.tid, EditCommentView.this.cid,
                        EditCommentView.this.atype, EditCommentView.this.sourceId, 2, EditCommentView.this.getClass().getSimpleName());
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("content_share");
                builder.putParam("share_location", "share_comment_whatsApp");
                builder.putParam("share_way", 2);
                builder.putParam("share_type", EditCommentView.this.tid);
                builder.send();
            }
        });
        commentEdit.setOnClickListener(this::onEditorViewClick);
    }

    /**
     * Builds a new popup editor on every call.
     */
    protected void initInputView() {
        inputLayoutView = activity.getLayoutInflater().inflate(R.layout.social_layout_comment_input, null);
        inputEdit = inputLayoutView.findViewById(R.id.et_comment_input);
        sendButton = inputLayoutView.findViewById(R.id.iv_send);
        // The watcher is attached before a draft is restored, so restoring the text already runs
        // afterTextChanged and enables the send button for that draft.
        inputEdit.addTextChangedListener(textWatcher);
        if (savedText != null && !savedText.isEmpty()) {
            inputEdit.setText(savedText);
            inputEdit.setSelection(savedCursor);
        }
        // The back key and dismissal both save the current draft, so it can be restored when the
        // editor is built again.
        inputEdit.setBackListener(this::hideInput);
        // Full width and content height. Focusable so the editor can take keyboard input, and
        // outside-touchable so a tap outside closes it.
        inputPopup = new PopupWindow(inputLayoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setOutsideTouchable(true); // 设置外部可点击
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Resize mode lets the popup window shrink to sit above the keyboard instead of being
        // covered by it.
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);
        inputPopup.setOnDismissListener(this::saveInputState);
    }

    /**
     * Counts of zero or less show an empty label: 0 shows nothing, while 12 shows "12".
     */
    public void setCommentCount(int count) {
        if (count <= 0) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(String.valueOf(count));
        }
    }

    /**
     * Called from the constructor, before setupView. The share icon is set in code, and the second
     * share button is forced visible whatever the layout says.
     */
    protected void setContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.social_layout_comment_editor, this, true);
        commentEdit = findViewById(R.id.et_comment);
        shareButton = findViewById(R.id.iv_comment_share);
        whatsAppButton = findViewById(R.id.iv_whatsapp_share);
        shareButton.setImageResource(R.mipmap.social_detail_share);
        commentCountView = findViewById(R.id.tv_comment_count);
        whatsAppButton.setVisibility(VISIBLE);
    }

    public void setOnCommentBtnClickListener(OnCommentBtnClickListener listener) {
        this.commentBtnClickListener = listener;
    }

    public void setOnCommentPostListener(OnCommentPostListener listener) {
        this.commentPostListener = listener;
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        this.editorClickListener = listener;
    }

    public void setOnReplyPostListener(OnReplyPostListener listener) {
        this.replyPostListener = listener;
    }

    /**
     * The target ids and replyIndex are stored before the activity check, so they change even when
     * nothing is shown. inputPopup and parentGroup come from setupView, which must have run first.
     * The keyboard is requested 100 ms later through the parent's message queue.
     */
    public void showInput(String targetCid, String rootCid, int position) {
        this.targetCid = targetCid;
        this.rootCid = rootCid;
        this.replyIndex = position;
        if (null == activity || activity.isFinishing()) {
            return;
        }
        inputPopup.showAtLocation(inputLayoutView, Gravity.BOTTOM, 0, 0);
        parentGroup.postDelayed(this::showSoftInput, 100);
    }

    public interface OnCommentBtnClickListener {
        void onCommentClick();
    }

    public interface OnEditorClickListener {
        void onEditorClick();
    }

    public interface OnCommentPostListener {
        void onCommentPost(CommentList comment);
    }

    public interface OnReplyPostListener {
        void onReplyPost(int position);
    }

    /**
     * Keeps the send button in step with the editor and caps the text at 1000 characters.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                selectionStart = inputEdit.getSelectionStart();
                selectionEnd = inputEdit.getSelectionEnd();
                // The watcher removes itself while it edits the text and re-adds itself at the
                // end, so its own deletions do not call it again.
                inputEdit.removeTextChangedListener(textWatcher);

                // Empty text only swaps the icon. A click listener set by an earlier non-empty
                // change stays, and SendClickListener itself ignores blank text.
                if (editable.length() == 0) {
                    sendButton.setImageResource(R.mipmap.social_comment_send_disable);
                } else {
                    // Each non-empty change installs a fresh SendClickListener that replaces the
                    // previous one, so the button has no action until the first character is
                    // typed.
                    sendButton.setOnClickListener(new SendClickListener());
                    sendButton.setImageResource(R.drawable.social_selector_comment_send);
                }

                // Above 1000 characters, characters just before the cursor are deleted one at a
                // time. For example, a paste that reaches 1003 with the cursor at 1003 removes
                // positions 1002, 1001 and 1000, leaving 1000 characters with the cursor at 1000.
                while (editable.length() > 1000) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }
                inputEdit.setSelection(selectionStart);
                inputEdit.addTextChangedListener(textWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads and trims the draft, shows the loading dialog and builds the request from the stored
     * content identity and the current target.
     */
    public class SendClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            commentContent = inputEdit.getText().toString();
            // Blank or whitespace-only text returns before the dialog is shown, so nothing is
            // sent.
            if (TextUtils.isEmpty(commentContent) || TextUtils.isEmpty(commentContent.trim())) {
                return;
            }
            DialogHelper.showDialog(loadingDialog);
            Context context = activity.getApplicationContext();
            // The trimmed text is kept in commentContent because handlePostResult later builds the
            // local comment from it.
            commentContent = commentContent.trim();

            // The poster's profile is read from saved preferences, with empty strings when a key
            // is missing. The nickname fills both uname and name.
            CommentUser user = new CommentUser();
            user.uid = SharedPrefUtil.getString(context, "uid", "");
            user.uname = SharedPrefUtil.getString(context, "nickname", "");
            user.name = SharedPrefUtil.getString(context, "nickname", "");
            user.avatar = SharedPrefUtil.getString(context, "avatar", "");

            CommentInfo target = new CommentInfo();
            // A top-level comment (replyIndex -1) sends an empty target uid; any other index sends
            // the poster's own uid.
            target.uid = replyIndex == -1 ? "" : user.uid;
            target.cid = targetCid;
            target.root_cid = rootCid;

            CommentParam param = new CommentParam();
            param.mos = "1";
            param.mver = Constants.APP_VER;
            param.net = NetWorkChoice.getNet(context);
            param.appname = Constants.APP_NAME;
            param.dcid = Constants.PUB_CHANEL;
            param.tempid = CheckUtils.getTempId(context);
            param.tid = tid;
            param.content = commentContent;
            param.user = user;
            param.target = target;
            param.lang = LangUtils.getSkinLangCode(context);
            param.did = Constants.DID;
            param.uid = user.uid;
            param.pid = CheckUtils.getPID(context);
            param.atype = atype;
            param.sourceId = sourceId;
            param.actFrom = actFrom;

            // The whole parameter object, including the nested user and target, is serialized with
            // Gson and posted as one JSON string.
            String json = new Gson().toJson(param);
            postComment(json, user);
        }
    }
}
