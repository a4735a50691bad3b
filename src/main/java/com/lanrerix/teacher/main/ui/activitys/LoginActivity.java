/*
 * Runs the phone-and-SMS-code login screen. The phone and code fields each report to a shared
 * validity map, and the login button is enabled only while every entry in it is true. Sending a
 * code or logging in first re-checks the input, then posts a JSON body through ServiceFactory's
 * user API. A successful login stores the phone number and user info and opens MainActivity. On a
 * first run, a blocking agreement dialog appears whose confirm button clears the "firstRun"
 * preference.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.core.stack.CountdownButton;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.config.enums.UserTypeEnum;
import com.lanrerix.common.util.LoadingDialog;
import com.lanrerix.common.util.PhoneUtils;
import com.lanrerix.common.util.ResourceUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.common.v1.widget.ClearSpaceEditText;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.VerifyCodeLoginBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearSpaceEditText et_phone;
    @BindView(R.id.et_smsCode)
    EditText et_smsCode;
    @BindView(R.id.tv_sendSms)
    TextView tv_sendSms;

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_server_agreement)
    TextView tvServerAgreement;
    @BindView(R.id.tv_private_policy)
    TextView tvPrivatePolicy;

    /**
     * Maps each input view to whether its current text passes validation. It is filled by
     * initFieldValidity, updated by the text watchers and read by updateLoginButtonEnabled.
     */
    private Map<Object, Boolean> fieldValidity;

    /**
     * 同一状态
     * 0  login
     * 1  logining
     */
    private void setLoginButtonState(int loginButtonState) {
        // The label is reset to the normal text on every call, so only state 1 ends up showing the
        // in-progress text.
        btn_login.setText("登录");
        switch (loginButtonState) {
            case 0:
                btn_login.setBackgroundResource(R.drawable.bg_loging_enable);
                break;
            case 2:
                btn_login.setBackgroundResource(R.drawable.bg_loging_enable);
                break;
            case 1:
                btn_login.setBackground(null);
                btn_login.setBackgroundResource(R.drawable.bg_loging_enable);
                btn_login.setText("登录中...");
                break;
        }
    }

    /**
     * 富文本
     */
    private SpannableString createAgreementText() {
        // The spans use fixed character offsets 31–37 and 38–44 into this string resource. If the
        // text changes length or wording, the links move, and a string shorter than 44 characters
        // makes setSpan throw.
        SpannableString tips = new SpannableString(ResourceUtils.INSTANCE.getString(R.string.text_agreement_and_policy));
        // Tapping the first range opens WebActivity on the user-agreement page. Overriding
        // updateDrawState without calling super drops the default link styling, so there is no
        // underline and the colour comes only from the ForegroundColorSpan below.
        tips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.LOAD_URL_KEY, "http://www.teacher-app.example/teacherRegister/userAgreement.html");
                launchActivityDefault(WebActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(false);
            }
        }, 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second range: opens the privacy page the same way.
        tips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.LOAD_URL_KEY, "http://www.teacher-app.example/teacherRegister/privacy.html");
                launchActivityDefault(WebActivity.class, bundle, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(false);
            }
        }, 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours both link ranges. These offsets must stay in step with the ClickableSpan ranges
        // above.
        tips.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.colorLink)),
                31,
                37,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.colorLink)),
                38,
                44,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tips;
    }

    @NonNull
    private ClearSpaceEditText.SimpleTextWatcher createFieldWatcher(Object field) {
        return new ClearSpaceEditText.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing a field always marks it invalid, whichever field it is.
                if (TextUtils.isEmpty(s)) {
                    fieldValidity.put(field, false);
                } else {
                    // The checks compare by identity, so the watcher must be created with the same
                    // view object that was used as the map key in initFieldValidity.
                    if (field == et_smsCode) {
                        // The code must be exactly 6 characters: "12345" stays invalid, "123456"
                        // becomes valid.
                        fieldValidity.put(field, et_smsCode.getText().toString().length() == 6);
                    }
                    if (field == et_phone) {
                        // The length test uses getRealText rather than getText. For example, 10
                        // digits fails before PhoneUtils is even consulted.
                        boolean validPhone = et_phone.getRealText().length() == 11 && PhoneUtils.INSTANCE.isValidPhone(et_phone.getRealText());
                        fieldValidity.put(field, validPhone);
                    }
                }
                // The button state is recomputed after every keystroke from the whole map, not
                // just this field.
                updateLoginButtonEnabled();
            }
        };
    }

    private void attemptLogin() {
        // checkSmsInput returns true when the input is bad, after it has shown its own toast, so
        // true means stop here.
        if (checkSmsInput())
            return;
        // Shows the in-progress label before the request. Both callbacks below switch it back to
        // state 0.
        setLoginButtonState(1);
        String phone = et_phone.getRealText();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", et_smsCode.getText().toString().trim());
        map.put("userType", UserTypeEnum.MAJOR.name);
        // bindToLifecycle ties the request to this activity's lifecycle before the threading and
        // loading transformers are applied.
        ServiceFactory.getUserApi()
                .loginWithVerifyCode(JsonBodyFactory.toRequestBody(map))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.loading())
                .subscribe(new BaseObserver<VerifyCodeLoginBean>() {
                    @Override
                    public void setLoading(boolean loading) {
                        super.setLoading(loading);
                        setLoginButtonState(0);
                        LoadingDialog.INSTANCE.dismissDialog();
                    }

                    @Override
                    public void onSuccess(VerifyCodeLoginBean loginResult) {
                        RxUtils.normalizeResponse(loginResult);
                        setLoginButtonState(0);
                        // Any code other than "200" is treated as a failure, and the server's
                        // message is shown as a toast.
                        switch (loginResult.getCode()) {
                            case "200":
                                // The phone saved under "user_name" is read back by initView to
                                // pre-fill the field next time.
                                BaseApp.spUtils.putString("user_name", et_phone.getRealText());
                                UserSession.saveUserInfo(loginResult.getData().getUserInfo());

                                Intent intent = new Intent(appContext, MainActivity.class);
                                // If no MainActivity exists, the task is cleared and a new one
                                // started. If one is already running, CLEAR_TOP with SINGLE_TOP
                                // brings that instance back instead of stacking a second copy.
                                if (!AppManager.isActivityRunning(MainActivity.class)) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                } else {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                }
                                startActivity(intent);
                                // Removes the login screen so Back from MainActivity does not
                                // return to it.
                                finish();
                                break;
                            default:
                                showToastText(loginResult.getMsg());
                                break;
                        }
                    }
                });
    }

    private void requestSmsCode() {
        // checkPhoneInput returns true on invalid input, so no request is sent for an empty or
        // rejected number.
        if (checkPhoneInput()) return;
        String phone = et_phone.getRealText();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ServiceFactory.getUserApi()
                .sendVerifyCode(JsonBodyFactory.toRequestBody(map))
                .compose(bindToLifecycle())
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.loading())
                .subscribe(new BaseObserver<ApiResult>() {
                    @Override
                    public void onSuccess(ApiResult apiResult) {
                        RxUtils.normalizeResponse(apiResult);
                        // The countdown on the send button starts only for code "200". The server
                        // message is toasted in every case.
                        if (TextUtils.equals(apiResult.getCode(), "200")) {
                            CountdownButton countdownButton = new CountdownButton(tv_sendSms, "重新验证码");
                            countdownButton.setOnTickListener(view -> {
                            });
                            countdownButton.start();
                        }
                        showToastText(apiResult.getMsg());
                    }
                });
    }

    private void updateLoginButtonEnabled() {
        // Counts the true values in the map. The button is enabled only when that count equals the
        // map size. For example, a valid phone with an empty code gives 1 of 2, so the button
        // stays disabled.
        int enabledValidCount = 0;
        Set<Map.Entry<Object, Boolean>> entries = fieldValidity.entrySet();
        for (Map.Entry<Object, Boolean> entry : entries) {
            if (entry.getValue()) {
                enabledValidCount++;
            }
        }
        if (fieldValidity.size() == enabledValidCount) {
            btn_login.setEnabled(true);
            btn_login.setBackgroundResource(R.drawable.bg_loging_enable);
        } else {
            btn_login.setEnabled(false);
            btn_login.setBackgroundResource(R.drawable.bt_login_unenable);
        }
    }

    private void showUserAgreementDialog() {
        BottomDialog.Companion.create(this, R.layout.dialog_user_agreement).configure(dialog -> {
            // The dialog cannot be dismissed with Back or an outside tap; the user must pick
            // confirm or cancel.
            dialog.setCancelable(false);
            TextView tvMsg = dialog.findViewById(R.id.tv_msg);
            tvMsg.setText(createAgreementText());
            // LinkMovementMethod is what makes the ClickableSpans respond to taps. The transparent
            // highlight hides the tap highlight.
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setHighlightColor(ContextCompat.getColor(appContext, android.R.color.transparent));
            dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                // Only confirming clears "firstRun", so the dialog keeps appearing on each
                // initView until the user accepts.
                BaseApp.spUtils.putBoolean("firstRun", false);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                // Declining closes the login screen altogether.
                finish();
            });
            return null;
        }).show();
    }

    private void initFieldValidity() {
        // Both fields start invalid, so the button stays disabled until each has passed its
        // watcher check at least once.
        fieldValidity = new HashMap<>();
        fieldValidity.put(et_phone, false);
        fieldValidity.put(et_smsCode, false);
    }

    /**
     * Returns true when the phone or the code is unusable, after a toast. Unlike the watcher, the
     * code is only checked for being non-empty, not for its length.
     */
    private boolean checkSmsInput() {
        if (checkPhoneInput()) return true;
        if (TextUtils.isEmpty(et_smsCode.getText())) {
            showToastRes(R.string.code_et);
            return true;
        }
        return false;
    }

    /**
     * Returns true on an empty or invalid number, after a toast naming which problem it was.
     */
    private boolean checkPhoneInput() {
        String phone = et_phone.getRealText();
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.phone_txt);
            return true;
        }
        if (!PhoneUtils.INSTANCE.isValidPhone(phone)) {
            showToastRes(R.string.phone_number_err);
            return true;
        }
        return false;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_login;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through LoginActivity_ViewBinding. Until this runs they are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setLeftLayoutVisible(false);
        titleBar.setMiddleMainText(getString(R.string.teacher_main_title_login));
        // Shows a numeric keyboard without changing the field's other input settings.
        et_phone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        btn_login.setEnabled(false);
        initFieldValidity();
        String userName = BaseApp.spUtils.getStringWithDefault("user_name", "");
        if (!TextUtils.isEmpty(userName)) {
            et_phone.setText(userName);
            // A remembered phone is marked valid without running the watcher checks, so only the
            // code still has to be entered.
            fieldValidity.put(et_phone, true);
        }
        if (BaseApp.spUtils.getBooleanWithDefault("firstRun", true)) {
            showUserAgreementDialog();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The click handlers only start validation and requests; the watchers below handle the
        // live enabling of the button.
        tv_sendSms.setOnClickListener(v -> {
            requestSmsCode();
        });
        btn_login.setOnClickListener(v -> {
            attemptLogin();
        });
        // The register link opens WebActivity with no bundle, so no page key is passed.
        tv_register.setOnClickListener(view -> launchActivityDefault(WebActivity.class, null, false));
        et_smsCode.addTextChangedListener(createFieldWatcher(et_smsCode));
        // The phone field uses ClearSpaceEditText's own setTextChangeListener, while the code
        // field uses the standard addTextChangedListener.
        et_phone.setTextChangeListener(createFieldWatcher(et_phone));
        tvServerAgreement.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(WebActivity.LOAD_URL_KEY, "http://www.teacher-app.example/teacherRegister/userAgreement.html");
            launchActivityDefault(WebActivity.class, bundle, false);
        });
        tvPrivatePolicy.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(WebActivity.LOAD_URL_KEY, "http://www.teacher-app.example/teacherRegister/privacy.html");
            launchActivityDefault(WebActivity.class, bundle, false);
        });
    }
}
