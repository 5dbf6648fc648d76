/*
 * Runs the profile-editing screen: it asks the view model for the current user's info, shows the
 * name, avatar and bound phone, and sends edits back when Save is pressed. The loaded nickname,
 * avatar, description and birthday sit in fields shared by the LiveData observers, the edit flows
 * and the save path, so a save only sends what was loaded or edited since. The name is edited in
 * EditSomeMessageActivity. The avatar is picked, cropped, uploaded by UploadAvatarService and
 * reported back through an RxEvent. Phone binding runs through OTPLogin and then the view model.
 */
package com.box.module_user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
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
import com.box.lib_common.widget.AwardNewGuidePopUtils;
import com.box.lib_common.widget.CustomAlertDialog;
import com.box.lib_common.widget.pickerview.view.OptionsPicker;
import com.box.lib_common.widget.pickerview.view.TimePicker;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.EditUserViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/user/activity/khelogeditprofile")
public class KhelogEditUserInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell apart the avatar picker, the crop step and
     * the name editor.
     */
    private static final int REQUEST_SELECT_AVATAR = 1;
    private static final int REQUEST_IMAGE_CROP = 2;
    private static final int USER_EDIT_NAME = 4;
    private static final int USER_EDIT_DES = 5;
    private EditUserViewModel mViewModel;
    private TimePicker pvAgeTime;
    private String nickname;
    private String avatar;
    private String description;
    private String u_birthday;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R2.id.iv_userinfo_head)
    ImageView iv_userinfo_head;
    @BindView(R2.id.tv_save)
    TextView tv_save;
    @BindView(R2.id.rl_user_edit_avatar)
    RelativeLayout rlUserEditAvatar;
    @BindView(R2.id.rl_user_edit_name)
    RelativeLayout rlUserEditName;
    @BindView(R2.id.txt_user_name)
    TextView txtUserName;
    @BindView(R2.id.rl_user_edit_bind)
    RelativeLayout rlUserEditBind;
    @BindView(R2.id.tv_user_bind)
    TextView txtUserBind;
    @BindView(R2.id.tv_edit_profile)
    TextView tv_edit_profile;
    private Dialog mLoadingDialog;
    private OptionsPicker pvEduOptions;
    private OptionsPicker pvGenderOptions;
    /**
     * Filled from string resources in initData, with five education labels and two gender labels.
     */
    private List<String> edu = new ArrayList<>();
    private List<String> gender = new ArrayList<>();
    private Context mContext;
    /**
     * Set only after a successful update, and reported as a parameter of the analytics event sent
     * in onDestroy.
     */
    private boolean isUpdated;
    private int gender_flag = 0;
    private int edu_flag = 0;
    private OTPLogin mOTPLogin;
    /**
     * Output path chosen when the crop is launched, then handed to the upload service once the
     * crop returns RESULT_OK.
     */
    private String cropImagePath;
    private Unbinder unbinder;

    @Override
    protected boolean isSupportRxBus() {
        // Returning true opts this screen into the events that onRxEvent handles, which is how
        // avatar upload results arrive.
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before any method touches them. Observers are registered before
        // initData issues the user-info query. initView builds mOTPLogin before the click
        // listeners can reach it.
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.user_activity_edit_profile_khelog);
        unbinder = ButterKnife.bind(this);
        mContext = this;
        mViewModel = ViewModelProviders.of(this).get(EditUserViewModel.class);
        subscribeToModel();
        initData();
        initView();
        initClickListener();
    }

    /**
     * Empty or null input gives an empty string. Otherwise the string's bytes in the platform
     * default charset are Base64-encoded.
     */
    public static String StrToBASE64(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return java.util.Base64.getEncoder().encodeToString(str.getBytes());
    }

    private void onBackIconClicked(View view) {
        onBackPressed();
    }

    private void bindPhone(String phone) {
        mViewModel.bindPhone(phone);
    }

    private void onSaveDialogConfirmed(CustomAlertDialog dialog, View view) {
        // Clicking the save button routes through onClick, so the same validation and submit path
        // runs as a direct tap.
        if (tv_save != null) {
            tv_save.performClick();
        }
        dialog.dismiss();
    }

    private void onExitDialogConfirmed(CustomAlertDialog dialog, View view) {
        // Leaves without saving, but still reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
        dialog.dismiss();
    }

    private void onChangeBindConfirmed(CustomAlertDialog dialog, View view) {
        mOTPLogin.login();
        dialog.dismiss();
    }

    //日期数据格式化
    private Calendar getCalendarData(String agetime) {
        // If parsing fails, the calendar keeps the current time. A birthday sent after such a
        // failure would therefore be today's date.
        Calendar selectdate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = sdf.parse(agetime);
            selectdate.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectdate;
    }

    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Keeps only the day. For example, a birthday millis value falling at 14:30 on 5 March
        // 1995 becomes "05-03-1995", and getCalendarData turns that back into local midnight of
        // that day.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format(date);
    }

    private void gotoNewActivityEdit(int flag) {
        Intent intent;
        // Flag 0 opens the name editor. Any other value opens the description editor, under a
        // different request code.
        if (flag == 0) {
            intent = new Intent(this, EditSomeMessageActivity.class);
            intent.putExtra("user_name", nickname);
            intent.putExtra("edit_flag", 0);//name
            startActivityForResult(intent, USER_EDIT_NAME);
        } else {
            intent = new Intent(this, EditSomeMessageActivity.class);
            intent.putExtra("user_des", description);
            intent.putExtra("edit_flag", 1);//des
            startActivityForResult(intent, USER_EDIT_DES);
        }
    }

    private void initClickListener() {
        iv_back.setOnClickListener(this::onBackIconClicked);
        tv_save.setOnClickListener(this);
        rlUserEditAvatar.setOnClickListener(this);
        rlUserEditName.setOnClickListener(this);
        rlUserEditBind.setOnClickListener(this);
    }


    /**
     * List order follows the add calls. The query at the end fills the shared profile fields once
     * its result reaches the user-data observer.
     */
    private void initData() {
        edu.add(getString(R.string.picker_edu_ps));
        edu.add(getString(R.string.picker_edu_sss));
        edu.add(getString(R.string.picker_edu_hss));
        edu.add(getString(R.string.picker_edu_bd));
        edu.add(getString(R.string.picker_edu_md));
        gender.add(getString(R.string.picker_gender_f));
        gender.add(getString(R.string.picker_gender_m));
        mViewModel.queryUserInfo();
    }

    private void initOTPPhone() {
        mOTPLogin = new OTPLogin(this, new OTPLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(String phone) {
                //电话登录成功
                bindPhone(phone);
            }

            @Override
            public void phoneNumLoginFail(String phone) {
                //电话登录失败
            }
        });
    }

    private void initView() {
        // The bind row is forced visible only when this flag is set. Otherwise it keeps its layout
        // visibility.
        if (Constants.AWARD_OP) {
            rlUserEditBind.setVisibility(View.VISIBLE);
        }
        initOTPPhone();
        tv_edit_profile.setVisibility(View.VISIBLE);
        // Skin language code "3" puts the title just right of the back icon. Every other code
        // centres it in the bar.
        if (!LangUtils.getSkinLangCode(this).equals("3")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_edit_profile.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_edit_profile.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_edit_profile.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
            tv_edit_profile.setLayoutParams(params);
        }

        String nphone = SharedPrefUtil.getString(mContext, "phoneNumber", "");
        if (!TextUtils.isEmpty(nphone)) {
            int length = nphone.length();
            // Longer numbers show the first five characters, five stars and the last four. For
            // example, "9876543210" shows as "98765*****3210". Five characters or fewer are shown
            // unmasked.
            if (length > 5) {
                nphone = nphone.substring(0, 5) + "*****" +
                        nphone.substring(length - 4);
            }
            txtUserBind.setText(nphone);
            // A stored phone disables the row, so it cannot start another binding from this
            // screen.
            rlUserEditBind.setEnabled(false);
        }
    }

    private void showBackDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.save_txt));
        dialog.setConfirmButton(getString(R.string.confirm), view -> onSaveDialogConfirmed(dialog, view));
        dialog.setCancelButton(getString(R.string.cancel), view -> onExitDialogConfirmed(dialog, view));
    }

    private void showHasBindDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, true);
        dialog.setMessage(getString(R.string.hasbind_txt));
        // Confirming restarts the OTP login, so the user can bind a different number.
        dialog.setConfirmButton(getString(R.string.has_bind_chang), view -> onChangeBindConfirmed(dialog, view));
        dialog.setCancelButton(getString(R.string.cancel), view -> dialog.dismiss());
    }

    private void subscribeToModel() {
        mViewModel.getUserData().observe(this, new LifecycleObserver<BaseEntity<UserSettingInfoBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<UserSettingInfoBean> data) {
                if (data != null) {
                    UserSettingInfoBean datas = data.getData();
                    if (datas != null) {
                        avatar = datas.getAvatar();
                        nickname = datas.getNickname();
                        // The birthday is treated as epoch milliseconds and kept as a dd-MM-yyyy
                        // string. It is only turned back into milliseconds when the profile is
                        // saved.
                        u_birthday = getTime(new Date(datas.getBirthday()));
                        description = datas.getDescription();
                        if (!TextUtils.isEmpty(nickname)) {
                            try {
                                // The nickname is URL-decoded as UTF-8 before display and before
                                // it is stored back into the field that Save sends.
                                nickname = URLDecoder.decode(nickname, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            txtUserName.setText(nickname);
                        }
                        if (!TextUtils.isEmpty(avatar)) {
                            ImageRequestBuilder.with(mContext)
                                    .load(avatar, iv_userinfo_head);
                        }
                        // Re-colours the save button now that the name view may have text.
                        updateButtonStatus();
                    }
                }
            }

            @Override
            protected void onError(Exception ex) {
            }
        });

        mViewModel.getBindData().observe(this, new LifecycleObserver<BaseEntity>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity data) {
                if (data != null) {
                    // The bound phone comes back in the message field. It is saved unmasked to
                    // preferences and masked only for display, with the same rule as initView.
                    String phone = data.getMsg();
                    SharedPrefUtil.saveString(mContext, "phoneNumber", phone);
                    int length = phone.length();
                    if (length > 5) {
                        phone = phone.substring(0, 5) + "*****" +
                                phone.substring(length - 4);
                    }
                    txtUserBind.setText(phone);
                    rlUserEditBind.setEnabled(false);
                    ToastUtils.showShortToast(mContext, getString(R.string.bindToast));
                } else {
                    // A null result is treated as the number being already bound, and the
                    // change-binding dialog is offered.
                    showHasBindDialog();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mViewModel.getUpdateStatus().observe(this, new LifecycleObserver<BaseEntity<TaskResultDTO>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<TaskResultDTO> data) {
                if (data != null) {
                    // Any response re-enables the save button that updateUserInfo disabled, so a
                    // failed update leaves the screen open and lets the user retry.
                    tv_save.setEnabled(true);
                    if (data.isSucc() && data.getStatus() == 200) {
                        // These preference values are written only when the server reports success
                        // and status 200.
                        SharedPrefUtil.saveString(mContext, "nickname", nickname);
                        SharedPrefUtil.saveString(mContext, "avatar", avatar);
                        SharedPrefUtil.saveString(mContext, "describe", description);
                        isUpdated = true;

                        TaskResultDTO taskDTO = data.getData();
                        if (taskDTO != null && taskDTO.getTaskPopupDTO() != null) {
                            // When the response carries a task popup, the guide is shown and the
                            // screen stays open. Otherwise it finishes with RESULT_OK.
                            AwardNewGuidePopUtils.showNewTaskGuide(KhelogEditUserInfoActivity.this, taskDTO,
                                    mContext.getResources().getString(R.string.upload_success),
                                    this::showAwardPopup);
                        } else {
                            ToastUtils.showShortToast(mContext, mContext.getResources().getString(R.string.upload_success));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }

            private void showAwardPopup(ViewGroup rootView) {
                int requestCode = 64;
                // Shows an ad in the popup's root view, with a fixed request code and empty
                // channel arguments.
                MkitAdManager.showAdWithChannel(rootView, KhelogEditUserInfoActivity.this, requestCode, "", "", 0);
            }

            @Override
            protected void onError(Exception e) {
                tv_save.setEnabled(true);
            }
        });
    }

    /**
     * The result is true only when the trimmed name is non-empty. It only changes the button
     * colour and never disables the button, so callers must check the return value.
     */
    private boolean updateButtonStatus() {
        boolean enable = true;
        if (TextUtils.isEmpty(txtUserName.getText().toString().trim())) {
            enable = false;
            tv_save.setBackgroundColor(getResources().getColor(R.color.selector_text_grey));
        } else {
            tv_save.setBackgroundColor(getResources().getColor(R.color.theme));
        }
        return enable;
    }

    private void updateUserInfo(String user_name, String avatar, String birthday, int gender, int edu,
                                String des) throws UnsupportedEncodingException {
        // Unlike the two-argument overload, this one converts the birthday with
        // DateUtils.unixTimeEdit rather than getCalendarData.
        mViewModel.updateUserInfo(user_name, avatar, DateUtils.unixTimeEdit(birthday), gender, edu, des);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_AVATAR && resultCode == RESULT_OK) {
            try {
                // A null result intent or a failing crop launch lands in the catch, which shows
                // the upload-failed toast.
                String selectedUri = data.getStringExtra("path");
                cropImagePath = ImageUtils.cropFromUri(this, selectedUri, REQUEST_IMAGE_CROP);
            } catch (Exception ignore) {
                ToastUtils.showShortToast(this, getResources().getString(R.string.upload_failed));
            }
        } else if (requestCode == REQUEST_IMAGE_CROP && resultCode == RESULT_OK) {
            if (iv_userinfo_head != null) {
                // The loading dialog stays up until onRxEvent receives the upload result event.
                mLoadingDialog = DialogHelper.createLoadingDialog(KhelogEditUserInfoActivity.this);
                DialogHelper.showDialog(mLoadingDialog);
                UploadAvatarService.start(this, cropImagePath);
            }
        } else if (requestCode == USER_EDIT_NAME && resultCode == RESULT_OK) {
            nickname = data.getStringExtra("user_name");
            txtUserName.setText(nickname);
        } else if (requestCode == 1090 && data != null) {
            String phone = data.getStringExtra("OTP_PHONE_NUM");
            if (mOTPLogin != null) {
                mOTPLogin.notifyResult(phone);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK and closes without saving, so unsaved edits are dropped.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            updateUserInfo();
        } else if (view.getId() == R.id.rl_user_edit_avatar) {
            // The avatar chooser is anchored to the root layout. Its result returns under
            // REQUEST_SELECT_AVATAR.
            AvatarSelector.show(rl_root, this, REQUEST_SELECT_AVATAR);
        } else if (view.getId() == R.id.rl_user_edit_name) {
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("edit_profile_nickname");
            builder.send();
            gotoNewActivityEdit(0);
        } else if (view.getId() == R.id.rl_user_edit_bind) {
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("edit_profile_phone");
            builder.send();
            mOTPLogin.login();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Views are unbound first, then the analytics event reports whether an update
            // succeeded, with the current time.
            unbinder.unbind();
        }
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("edit_users_info");
        builder.putParam("is_updated", isUpdated);
        builder.putParam("update_time", DateUtils.longtimeToString(System.currentTimeMillis()));
        builder.send();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both calls pass this page's label. Pausing uses the reporting variant and resuming the
        // quiet one.
        TextCheckHelper.checkTextEmpty(this, "完善信息页面", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "完善信息页面", true);
        // Refreshes the save button colour in case the name changed in the editor activity.
        updateButtonStatus();
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        if (event.getName().equals("upload_avatar_success")) {
            // A result that arrives after the screen started finishing is ignored.
            if (isFinishing()) {
                return;
            }
            String url = event.getParam();
            // Only a non-empty URL replaces the avatar field, and that field is what the next save
            // sends.
            if (!TextUtils.isEmpty(url)) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ImageRequestBuilder.with(KhelogEditUserInfoActivity.this)
                        .load(url, iv_userinfo_head);
                avatar = url;
            }
        } else if (event.getName().equals("upload_avatar_failed")) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.showShortToast(this, getResources().getString(R.string.upload_failed));
        }
    }

    private void updateUserInfo() {
        // The name is re-read from the view, because the editor result updates the view as well as
        // the field.
        nickname = txtUserName.getText().toString();
        try {
            if (!updateButtonStatus()) {
                ToastUtils.showShortToast(mContext, getString(R.string.pcypi));
            } else if (u_birthday == null) {
                ToastUtils.showShortToast(mContext, getString(R.string.upload_failed));
                mViewModel.queryUserInfo();
            } else {
                // Disabling the button blocks double submits until the update observer, or the
                // catch below, enables it again.
                tv_save.setEnabled(false);
                new LogReporter.Builder().build(mContext).sendSimpleLog("pre_up");
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("updateuserinfo");
                builder.putParam("pre_up", "pre_up");
                builder.send();
                updateUserInfo(nickname, avatar);
            }
        } catch (Exception e) {
            tv_save.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Only the name and avatar come from the screen. Birthday and description are sent as loaded,
     * gender and education as the fixed values below.
     */
    private void updateUserInfo(String user_name, String avatar) throws UnsupportedEncodingException {
        // For example, a loaded birthday of "05-03-1995" is sent as the millisecond value of local
        // midnight on 5 March 1995, written as a decimal string.
        String Birthday = String.valueOf(getCalendarData(u_birthday).getTimeInMillis());
        mViewModel.updateUserInfo(user_name, avatar, Birthday, 1, 1, description);
    }
}
