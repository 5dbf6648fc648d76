/*
 * Screen for editing the user's nickname and avatar and for binding a phone number. onCreate
 * registers observers on three EditUserViewModel LiveData streams and then queries the profile.
 * The profile response fills the name field and avatar and stores userInfo. An avatar goes from
 * the selector to a crop step in onActivityResult, then to UploadAvatarService, and an RxEvent
 * finally replaces the avatar field. Save requires a non-blank name and a loaded userInfo,
 * disables itself, and asks the view model to update; the update observer either stores the values
 * and finishes with RESULT_OK or re-enables save. Phone binding runs through OTPLogin, whose
 * result arrives on request code 1090.
 */
package com.box.module_user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.upload.UploadAvatarService;
import com.box.lib_common.user.OTPLogin;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.ImageUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.CustomAlertDialog;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.EditUserViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@Route(path = "/user/activity/gameeditprofile")
public class GameEditUserInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Request codes that chain the picker result to the crop result inside onActivityResult.
     */
    private static final int REQUEST_SELECT_AVATAR = 0x01;
    private static final int REQUEST_IMAGE_CROP = 0x02;
    private EditUserViewModel mViewModel;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_edit_profile)
    TextView mTvEditProfile;
    @BindView(R2.id.iv_userinfo_head)
    ImageView mIvUserinfoHead;
    @BindView(R2.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R2.id.rl_user_edit_avatar)
    RelativeLayout mRlUserEditAvatar;
    @BindView(R2.id.edit_name)
    EditText mEditName;
    @BindView(R2.id.txt_user_bind)
    TextView mTxtUserBind;
    @BindView(R2.id.rl_user_edit_bind)
    RelativeLayout mRlUserEditBind;
    @BindView(R2.id.tv_save)
    TextView mTvSave;
    @BindView(R2.id.bar)
    RelativeLayout mBar;
    @BindView(R2.id.img_bind_arrow)
    ImageView mImgBindArrow;
    private Unbinder unbinder;

    private Context mContext;

    /**
     * Holds the URL-decoded server nickname, is overwritten with the edited text on save, and is
     * written to shared preferences only after a successful update.
     */
    private String nickname;
    /**
     * Starts as the server avatar URL and is replaced by the uploaded path from the upload-success
     * RxEvent, so an unsaved upload is still sent on the next save.
     */
    private String avatar;
    /**
     * Stays null until a profile response with data arrives; save refuses to run while it is null,
     * because birthday and description are copied from it.
     */
    private UserSettingInfoBean userInfo;
    /**
     * Output path returned by ImageUtils.cropFromUri; it is read later, when the crop result
     * arrives, and handed to the upload service.
     */
    private String cropImagePath;
    /**
     * Set only when the update succeeds; onDestroy reports it in the analytics event.
     */
    private boolean isUpdated;
    /**
     * Shown while an avatar upload runs and dismissed by either upload RxEvent.
     */
    private Dialog mLoadingDialog;
    private OTPLogin mOTPLogin;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a touch outside the window from finishing the activity.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.user_activity_edit_profile_game);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        mViewModel = ViewModelProviders.of(this).get(EditUserViewModel.class);
        // Observers are registered before initData starts the query, and initView creates
        // mOTPLogin before initClickListener wires the bind row that uses it.
        subscribeToModel();

        initData();
        initView();
        initClickListener();
    }

    private void initClickListener() {
        // The back icon goes through onBackPressed, so it also returns RESULT_OK.
        mIvBack.setOnClickListener(this::onBackIconClick);
        mTvSave.setOnClickListener(this);
        mRlUserEditAvatar.setOnClickListener(this);
        mRlUserEditBind.setOnClickListener(this);

    }

    private void onBackIconClick(View view) {
        onBackPressed();
    }

    private void initData() {
        mViewModel.queryUserInfo();
    }

    private void initOTPPhone() {
        //initialization
        mOTPLogin = new OTPLogin(this, new OTPLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(String phoneNum) {
                bindPhone(phoneNum);
            }

            @Override
            public void phoneNumLoginFail(String phoneNum) {

            }
        });
    }

    private void initView() {
        initOTPPhone();

        mTvEditProfile.setVisibility(View.VISIBLE);
        // For skin language code "3" the title sits right of the back icon and is vertically
        // centred; otherwise it is centred in the bar.
        if (LangUtils.getSkinLangCode(this).equals("3")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvEditProfile.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mTvEditProfile.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvEditProfile.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTvEditProfile.setLayoutParams(layoutParams);
        }
        // A cached number is masked, e.g. "9876543210" (length 10) becomes "98765" + "*****" +
        // "3210". The bind row is then disabled so it cannot be rebound from here.
        String phone = SharedPrefUtil.getString(mContext, "phoneNumber", "");
        if (!TextUtils.isEmpty(phone)) {
            int length = phone.length();
            if (length > 5) {
                phone = phone.substring(0, 5) + "*****" + phone.substring(length - 4, length);
            }

            mTxtUserBind.setText(phone);

            mRlUserEditBind.setEnabled(false);
        }

    }


    /**
     * 显示已经绑定手机号提示语的Dialog
     */
    private void showHasBindDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        // Confirming starts the OTP login again and closes the dialog; cancelling only closes it.
        dialog.setConfirmButton(getString(R.string.has_bind_chang), v -> loginAndDismissDialog(dialog, v));
        dialog.setCancelButton(getString(R.string.cancel), v -> dialog.dismiss());
    }

    private void loginAndDismissDialog(CustomAlertDialog dialog, View v) {
        mOTPLogin.login();
        dialog.dismiss();
    }

    private void subscribeToModel() {

        // Only a non-null entity with non-null data changes state. The nickname is URL-decoded as
        // UTF-8, e.g. "John%20Doe" becomes "John Doe"; if decoding throws, the raw value is kept.
        // Afterwards the save button colour is refreshed for the new text.
        mViewModel.getUserData().observe(this, new LifecycleObserver<BaseEntity<UserSettingInfoBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<UserSettingInfoBean> model) {
                if (model != null) {
                    UserSettingInfoBean data = model.getData();
                    if(data != null){
                        userInfo = data;
                        avatar = data.getAvatar();
                        nickname = data.getNickname();
                        if (!TextUtils.isEmpty(nickname)) {
                            try {
                                nickname = URLDecoder.decode(nickname, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            mEditName.setText(nickname);
                        }
                        if (!TextUtils.isEmpty(avatar)) {
                            ImageRequestBuilder.with(mContext).load(avatar, mIvUserinfoHead, R.mipmap.me_ico_login);
                        }
                        updateButtonStatus();
                    }

                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
        // The response message is taken as the bound phone number: it is cached, masked the same
        // way as in initView, and disables the bind row. A null entity shows the already-bound
        // dialog.
        mViewModel.getBindData().observe(this, new LifecycleObserver<BaseEntity>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity model) {
                if (model != null) {
                    String msg = model.getMsg();
                    SharedPrefUtil.saveString(mContext, "phoneNumber", msg);
                    int length = msg.length();
                    if (length > 5) {
                        msg = msg.substring(0, 5) + "*****" + msg.substring(length - 4, length);
                    }

                    mTxtUserBind.setText(msg);

                    mRlUserEditBind.setEnabled(false);
                    ToastUtils.showShortToast(mContext, getString(R.string.bindToast));
                } else {
                    showHasBindDialog();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        // Success needs both isSucc() and status 200. Every other outcome, including a null entity
        // or an error, re-enables the save button that updateUserInfo() disabled.
        mViewModel.getUpdateStatus().observe(this, new LifecycleObserver<BaseEntity<TaskResultDTO>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<TaskResultDTO> model) {

                if (model != null) {
                    if (model.isSucc() && model.getStatus() == 200) {
                        // Preferences are updated only here, so a failed save leaves the cached
                        // nickname and avatar as they were.
                        SharedPrefUtil.saveString(mContext, "nickname", nickname);
                        SharedPrefUtil.saveString(mContext, "avatar", avatar);
                        isUpdated = true;
                        ToastUtils.showShortToastCentered(mContext,
                                mContext.getResources().getString(R.string.upload_success));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showShortToastCentered(mContext, getString(R.string.upload_failed));
                        mTvSave.setEnabled(true);
                    }

                } else {
                    ToastUtils.showShortToastCentered(mContext,
                            mContext.getResources().getString(R.string.upload_failed));
                    // 提交失败时把提交按钮状态重置
                    mTvSave.setEnabled(true);
                }

            }

            @Override
            protected void onError(Exception e) {
                ToastUtils.showShortToastCentered(mContext,
                        mContext.getResources().getString(R.string.upload_failed));
                // 提交失败时把提交按钮状态重置
                mTvSave.setEnabled(true);
            }
        });
    }


    /**
     * Both colours the save button and acts as the save gate: text that is blank after trimming,
     * e.g. "   ", gives grey and false; anything else gives the theme colour and true.
     */
    private boolean updateButtonStatus() {
        if (TextUtils.isEmpty(mEditName.getText().toString().trim())) {
            mTvSave.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
            return false;
        } else {
            mTvSave.setBackgroundColor(getResources().getColor(R.color.theme));
            return true;
        }


    }

    /**
     * 绑定手机号
     */
    private void bindPhone(String phone) {
        mViewModel.bindPhone(phone);
    }

    /**
     * Only nickname and avatar come from this screen; birthday and description are sent as loaded,
     * gender and education as fixed values.
     */
    private void updateUserInfo(String nickname, String avatar) throws UnsupportedEncodingException {
        // The caller has already checked that userInfo is non-null, so both getters are called on
        // a loaded profile.
        mViewModel.updateUserInfo(nickname, avatar, String.valueOf(userInfo.getBirthday()), 1, 1, userInfo.getDescription());

    }


    /**
     * 将 dd-MM-yyyy 格式的日期字符串转成Calendar
     *
     * @param str
     * @return
     */
    private Calendar getCalendarData(String str) {
        // Parses day-month-year text, e.g. "05-03-2020" becomes 5 March 2020; on a parse failure
        // the Calendar keeps the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendar;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_AVATAR && resultCode == RESULT_OK) {
            // A failure here (no crop app, a null data intent) shows the upload-failed toast;
            // cropImagePath then keeps its previous value.
            try {
                // The picked file path travels in the "path" extra; the cropper is launched with
                // REQUEST_IMAGE_CROP so its result arrives in the next branch.
                cropImagePath = ImageUtils.cropFromUri(this,
                        data.getStringExtra("path"), REQUEST_IMAGE_CROP);
            } catch (Exception ignored) {
                ToastUtils.showShortToast(this, getString(R.string.upload_failed));
            }
        } else if (requestCode == REQUEST_IMAGE_CROP && resultCode == RESULT_OK) {
            // The upload starts only while views are bound; the loading dialog stays up until an
            // upload RxEvent dismisses it.
            if (mIvUserinfoHead != null) {
                mLoadingDialog = DialogHelper.createLoadingDialog(this);
                DialogHelper.showDialog(mLoadingDialog);
                UploadAvatarService.start(this, cropImagePath);
            }
        } else if (requestCode == 1090 && data != null) {
            String phonenumber = data.getStringExtra("OTP_PHONE_NUM");
            if (mOTPLogin != null) {
                mOTPLogin.notifyResult(phonenumber);
            }
        }
        // super runs after every branch, so the base class still sees all results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // On success the event is ignored once the activity is finishing. An empty path leaves
        // both the dialog and the avatar unchanged.
        if (event.getName().equals("upload_avatar_success")) {
            if (isFinishing()) {
                return;
            }
            String path = (String) event.getData();
            if (!TextUtils.isEmpty(path)) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ImageRequestBuilder.with(this).load(
                        path, mIvUserinfoHead, R.mipmap.me_ico_login);
                avatar = path;
            }
        } else if (event.getName().equals("upload_avatar_failed")) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.showShortToastCentered(this,
                    getResources().getString(R.string.upload_failed));
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, whether or not anything was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The bind row logs an analytics event before starting OTP login; the avatar row opens the
        // selector that returns on REQUEST_SELECT_AVATAR.
        if (v.getId() == R.id.tv_save) {
            updateUserInfo();
        } else if (v.getId() == R.id.rl_user_edit_avatar) {
            AvatarSelector.show(mRlRoot, this, REQUEST_SELECT_AVATAR);
        } else if (v.getId() == R.id.rl_user_edit_bind) {

            AnalyticsReporter.EventBuilder msg = AnalyticsReporter.newEvent();
            msg.setEventName("edit_profile_phone");
            msg.send();
            mOTPLogin.login();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the checker runs with the same page label as on resume, which uses the quiet
        // variant.
        TextCheckHelper.checkTextEmpty(this, "完善信息页面", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "完善信息页面", true);
        // Re-evaluates the save colour when the screen returns.
        updateButtonStatus();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first; the event then records whether a save succeeded and when the
        // screen closed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        AnalyticsReporter.EventBuilder msg = AnalyticsReporter.newEvent();
        msg.setEventName("edit_users_info");
        msg.putParam("is_updated", isUpdated);
        msg.putParam("update_time", DateUtils.longtimeToString(System.currentTimeMillis()));
        msg.send();
        super.onDestroy();
    }

    private void updateUserInfo() {
        // The nickname is sent untrimmed, though the gate checks trimmed text: " Bob " passes and
        // is sent with its spaces.
        nickname = mEditName.getText().toString();
        try {
            if (!updateButtonStatus()) {
                ToastUtils.showShortToast(mContext, getString(R.string.pcypi));
                return;
            }
            if (userInfo == null) {
                ToastUtils.showShortToastCentered(mContext, getString(R.string.upload_failed));
                return;
            }
            // 保证点击提交只有最开始生效一次
            mTvSave.setEnabled(false);
            new LogReporter.Builder().build(mContext).sendSimpleLog("pre_up");
            AnalyticsReporter.EventBuilder msg = AnalyticsReporter.newEvent();
            msg.setEventName("updateuserinfo");
            msg.putParam("pre_up", "pre_up");
            msg.send();
            updateUserInfo(nickname, avatar);
        } catch (Exception e) {
            mTvSave.setEnabled(true);
            e.printStackTrace();
        }

    }
}
