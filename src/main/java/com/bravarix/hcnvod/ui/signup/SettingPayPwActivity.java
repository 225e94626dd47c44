/*
 * Lets a user set a four-character pay PIN, entered twice, and stores it on the server for the
 * user number received in the launching intent. A tap on complete hides the keyboard and runs
 * requestPostPayPw, which validates locally before any request. A successful reply reaches
 * onResponse, which either closes the screen or moves a signup in progress on to the signup
 * complete screen.
 */
package com.bravarix.hcnvod.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivitySettingPayPwBinding;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ImeUtil;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action0;
import rx.functions.Action1;

public class SettingPayPwActivity extends BaseActivity {

    private ActivitySettingPayPwBinding binding;
    /**
     * Account the PIN is stored for; null if the intent carried none.
     */
    private String userNo;


    public static Intent createIntent(Context context, String userNo) {
        Intent intent = new Intent(context, SettingPayPwActivity.class);
        intent.putExtra("EXTRA_USER_NO", userNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_pay_pw);

        initTitle();
        initData();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.title_set_pay_pw);
        setHomeButtonEnabled();
    }

    private void initData() {
        this.userNo = getIntent().getStringExtra("EXTRA_USER_NO");
    }

    private void initView() {

        RxView.clicks(binding.btnComplete)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ImeUtil.hideKeyBoard(SettingPayPwActivity.this);
                        requestPostPayPw();
                    }
                });
    }

    private boolean isLoggedIn() {
        return VodPreferences.getInstance(this).isLoggedIn();
    }

    private void requestPostPayPw() {

        String pwStr = binding.inputPw.getText().toString();
        String pw2Str = binding.inputPw2.getText().toString();

        // the pay PIN must be exactly 4 characters
        if (pwStr.length() != 4 || pw2Str.length() != 4) {

            // Length is checked before equality, so two different three-character entries show
            // this dialog rather than the mismatch toast; the fields keep their contents here.
            new CommonDialog.Builder(this)
                    .message(R.string.popup_message_pin_code_error)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();

        } else if (!TextUtils.equals(pwStr, pw2Str)) {

            // On a mismatch both fields are cleared, so the PIN has to be typed again from the
            // start.
            ToastHelper.show(getString(R.string.toast_pay_pw_diff));
            binding.inputPw.setText("");
            binding.inputPw2.setText("");

        } else {

            // The progress indicator is dismissed only in the completion callback, after the reply
            // has been handled.
            showProgress();

            UserDataManager.getInstance(this).setPinCode(userNo, pwStr)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String isOk) {
                            SettingPayPwActivity.this.onResponse(isOk);
                        }
                    }, new ErrorHandler(this), new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * A reply that fails ApiValidator.isOk is ignored: no message, and the screen stays open. On
     * success a logged-in user just returns; otherwise signup is still in progress and the user
     * moves on to the complete screen.
     */
    private void onResponse(String isOk) {
        if (ApiValidator.isOk(isOk)) {

            ToastHelper.show(getString(R.string.toast_set_pay_pw_complete));

            if (isLoggedIn()) {
                finish();
            } else {
                Intent intent = new Intent(this, SignupCompleteActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
