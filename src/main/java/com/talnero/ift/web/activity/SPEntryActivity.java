/*
 * Opens the counter page, first creating a master order on the server when that is required. start
 * stores the WebParam and manager id and launches this activity. loadContent then either loads the
 * web content straight away or sends a CreateMasterRequest built from merchantParam. Its callback
 * either loads the counter URL it returns or finishes the activity with a success or failure
 * result through notifyResult, which comes from SPWebActivity. onDestroy detaches that callback,
 * and onNewIntent finishes the activity and delivers any pending result.
 */
package com.talnero.ift.web.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnero.ift.R;
import com.talnero.ift.base.config.DebugConfig;
import com.talnero.ift.base.net.request.CreateCallback;
import com.talnero.ift.base.net.request.ResponseBase;
import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.bean.SPRechargeListenerResult;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.utils.ToastUtils;
import com.talnero.ift.h5.param.WebParam;
import com.talnero.ift.trade.request.CreateMasterRequest;
import com.talnero.ift.trade.result.CreateMasterResult;
import com.talnero.ift.pay.manager.PaymentModeChecker;
import com.talnero.ift.recharge.entry.SPMerchantParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry web activity, creates the master order before loading the counter page
 */
public class SPEntryActivity extends com.talnero.ift.web.activity.SPWebActivity {

    /**
     * Kept as a field so onDestroy can clear its callback.
     */
    private CreateMasterRequest createRequest;

    @Override
    protected void loadContent() {
        // The dev shortcut needs both the "Dev" build type and a caller-supplied URL, which only
        // rechargeByUrl sets.
        boolean isDev = "Dev".equals(DebugConfig.getBuildType()) && webParam != null && webParam.isCustomUrl();
        // Order creation is skipped when there is no merchant param, for game biz types, or in
        // direct mode; the page then loads the URL already in webParam.
        if (isDev || merchantParam == null || PaymentModeChecker.isGameBizType(merchantParam.getBizType())
                || PaymentModeChecker.isDirectMode()) {
            // jump to payment
            loadWebContent();
            return;
        }
        // The loading indicator stays visible until one of the two request callbacks hides it.
        showLoading();
        // The request copies each merchant field one to one, without changing any values.
        createRequest = new CreateMasterRequest();
        createRequest.setMerchantId(merchantParam.getMerchantId());
        createRequest.setOrderId(merchantParam.getOrderId());
        createRequest.setTotalAmount(merchantParam.getTotalAmount());
        createRequest.setCurrency(merchantParam.getCurrency());
        createRequest.setCallbackUrl(merchantParam.getCallbackUrl());
        createRequest.setSubject(merchantParam.getSubject());
        createRequest.setCustId(merchantParam.getCustId());
        createRequest.setToken(merchantParam.getToken());
        createRequest.setCountryCode(merchantParam.getCountryCode());
        createRequest.setDescription(merchantParam.getDescription());
        createRequest.setExtra(merchantParam.getExtra());
        createRequest.setTimeoutInSeconds(merchantParam.getTimeoutInSeconds());
        createRequest.setLanguage(merchantParam.getLanguage());
        createRequest.setUserDetail(merchantParam.getUserDetail());
        createRequest.setBillingDetail(merchantParam.getBillingDetail());
        createRequest.setResultPageShowType(merchantParam.getResultPageShowType());
        createRequest.setBizType(merchantParam.getBizType());

        createRequest.setCallback(new CreateCallback() {
            @Override
            public void onSuccess(Context context, ResponseBase result) {
                // The cast assumes the response for this request is a CreateMasterResult.
                CreateMasterResult createResult = (CreateMasterResult) result;
                hideLoading();
                // With no counter URL, the status decides the outcome: "1" finishes with success
                // using the result's message, code and extra, and any other value finishes with
                // failure.
                if (TextUtils.isEmpty(createResult.getCounterUrl())) {
                    if ("1".equals(createResult.getStatus())) {
                        Logger.info("SPEntryActivity", "SPCreateMasterNoProtocol success. status="
                                + (null != result ? createResult.getStatus() : "result is null"));
                        finishWithSuccess(
                                createResult.getResultMessage(),
                                createResult.getResultCode(),
                                createResult.getResultExtra());
                    } else {
                        Logger.info("SPEntryActivity", "SPCreateMasterNoProtocol data error. "
                                + (null != result ? result.toString() : "result is null"));
                        reportResult(null, result);
                        // An empty server message is replaced with the sp_unknown_error string;
                        // this path shows a toast.
                        finishWithFailure(
                                TextUtils.isEmpty(createResult.getResultMessage()) ? getString(R.string.sp_unknown_error) : createResult.getResultMessage(),
                                createResult.getResultCode(),
                                createResult.getResultExtra(), true);
                    }
                } else {
                    Logger.info("SPEntryActivity", "SPCreateMasterNoProtocol success. "
                            + (null != result ? result.toString() : "result is null"));
                    if (webParam != null) {
                        // The counter URL from the server replaces the URL set when the activity
                        // was started.
                        webParam.setUrl(createResult.getCounterUrl());
                    }
                    loadWebContent();
                }
            }

            @Override
            public boolean onFailure(Exception exception, Context context, ResponseBase result) {
                Logger.info("SPEntryActivity", "SPCreateMasterNoProtocol failed. "
                        + (null != result ? result.toString() : "result is null"));
                hideLoading();
                reportResult(exception, result);
                SPEntryActivity.this.finish();
                if (result != null) {
                    finishWithFailure(TextUtils.isEmpty(result.getErrorMessage()) ?
                            result.getMessage() : result.getErrorMessage(), result.getCode(), null, false);
                } else {
                    finishWithFailure(getString(R.string.sp_unknown_error),
                            "10003", null, false);
                }
                return false;
            }
        });
        createRequest.send(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createRequest != null) {
            // Clears the callback so a response that arrives after destruction does not touch this
            // activity.
            createRequest.setCallback(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is only logged; the activity finishes whatever its value.
        boolean exitSHAREitPm = intent.getBooleanExtra("exitSHAREitPm", false);
        Logger.info("SPEntryActivity", "onNewIntent exitPm=" + exitSHAREitPm + " intent="
                + (null != intent ? intent.toString() : "intent is null"));
        if (!isFinishing()) {
            finish();
        }
        // Runs after finish has been requested, so the pending result is delivered as the page
        // closes.
        notifyPendingResult();
    }

    /**
     * start Activity
     *
     * @param activity
     * @param webParam  parameter
     * @param managerId Manager Id
     */
    public static void start(Context activity, WebParam webParam, int managerId) {
        Logger.info("SPEntryActivity", "SPEntryActivity startActivity");
        // The parameters are kept statically as well as placed in the intent extras (as the
        // parcel, as JSON and with the manager id).
        SPWebActivity.setPendingParams(webParam, managerId);
        Intent intent = new Intent(activity, SPEntryActivity.class);
        intent.putExtra("webPara", webParam);
        // Needed because the caller's context may not be an Activity, and Android requires a new
        // task when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webParaStr", WebParam.toJson(webParam));
        intent.putExtra("keyManager", managerId);
        activity.startActivity(intent);
    }

    /**
     * The status argument receives the server result code; the activity finishes before the result
     * is passed to notifyResult.
     */
    private void finishWithFailure(String reason, String status, String extra, boolean showToast) {
        if (showToast) {
            ToastUtils.show(this, TextUtils.isEmpty(reason) ? getString(R.string.sp_unknown_error) : reason);
        }
        this.finish();
        super.notifyResult(SPRechargeListenerResult.ResultStatus.FAILED,
                reason,
                status,
                extra);
    }

    private void finishWithSuccess(String reason, String status, String extra) {
        this.finish();
        super.notifyResult(SPRechargeListenerResult.ResultStatus.SUCCESS,
                reason,
                status,
                extra);
    }

    private void reportResult(Exception exception, ResponseBase result) {
        // The error text prefers the response, then the exception message, and otherwise uses the
        // fixed text " e is null".
        String error = result != null ? result.toString() : (exception != null ? exception.getMessage() : " e is null");
        Map<String, String> params = new HashMap<>();
        params.put("errMsg", error);
        params.put("bizType", (null != merchantParam ? merchantParam.getBizType() : "null"));
        CounterReporter.getInstance().report(SPEntryActivity.this, "VE_Result",
                "/Counter/CreateTrade/0", params);
    }
}
