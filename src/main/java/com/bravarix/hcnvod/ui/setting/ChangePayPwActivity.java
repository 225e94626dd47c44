/*
 * Lets the user change a four-digit payment PIN. The current password is sent to the server first,
 * and only the authorization it returns lets the new PIN be submitted. initView wires the fields
 * with RxBinding, so the complete button, the delete buttons and the keyboard follow the text as
 * it changes. A click on complete runs confirmPayPw, whose success callback calls
 * requestChangePayPw. That method checks the new PIN locally, then sends it with the returned key
 * and email. The progress indicator opened in confirmPayPw is closed by requestChangePayPw when it
 * rejects the input or when the PIN request completes.
 */
package com.bravarix.hcnvod.ui.setting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityChangePayPwBinding;
import com.bravarix.hcnvod.model.user.PwAuthModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ImeUtil;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class ChangePayPwActivity extends BaseActivity {
    private ActivityChangePayPwBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView runs, because initView reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_pay_pw);

        setTitle(R.string.change_pay_pw);
        setHomeButtonEnabled();

        initView();
    }

    private void initView() {
        // Each new-PIN field's text stream becomes a has-text flag; textChanges emits the current
        // text on subscribe, so the flags start from the fields' initial state.
        Observable<Boolean> pwOb = RxTextView.textChanges(binding.inputPw).map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                return !TextUtils.isEmpty(text);
            }
        });

        Observable<Boolean> pwOb2 = RxTextView.textChanges(binding.inputPw2).map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                return !TextUtils.isEmpty(text);
            }
        });

        // combineLatest emits once both flags have a value and then on every change, so complete
        // is enabled only while both new-PIN fields hold text; the current-password field is not
        // part of this check and is tested in confirmPayPw instead.
        Observable.combineLatest(pwOb, pwOb2, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean pw, Boolean pw2) {
                return pw && pw2;
            }
        }).subscribe(RxView.enabled(binding.btnComplete));

        RxView.clicks(binding.btnComplete).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ImeUtil.hideKeyBoard(ChangePayPwActivity.this);
                confirmPayPw();
            }
        });

        // Tapping the layout background outside the fields hides the soft keyboard.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideKeyBoard(ChangePayPwActivity.this);
            }
        });

        initEditInput(binding.inputCurrPw, binding.btnCurrPwDelete);
        initEditInput(binding.inputPw, binding.btnPwDelete);
        initEditInput(binding.inputPw2, binding.btnPw2Delete);
    }

    /**
     * Shows deleteBtn only while inputText holds text, and clears the field when the button is
     * pressed; clearing emits empty text, which hides the button again.
     */
    private void initEditInput(@NonNull final EditText inputText, @NonNull View deleteBtn) {
        RxTextView.textChanges(inputText)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .subscribe(RxView.visibility(deleteBtn));

        RxView.clicks(deleteBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                inputText.setText(null);
            }
        });
    }

    private void confirmPayPw() {
        // Only emptiness is checked here; the current password is sent as typed.
        final Editable pw = binding.inputCurrPw.getText();

        if (TextUtils.isEmpty(pw)) {
            ToastHelper.show(R.string.toast_confirm_curr_pw);
            return;
        }

        // The indicator shown here is dismissed inside requestChangePayPw, not in this method.
        showProgress();

        // The server checks the current password, and the PwAuthModel it returns carries the
        // encrypt key and email that restorePinCode needs. On error the request goes to
        // ErrorHandler and requestChangePayPw is not called.
        UserDataManager.getInstance(this)
                .postPw(pw.toString())
                .subscribe(new Action1<PwAuthModel>() {
                               @Override
                               public void call(PwAuthModel pwAuthModel) {
                                   requestChangePayPw(pwAuthModel);
                               }
                           },
                        new ErrorHandler(this));
    }

    private void requestChangePayPw(PwAuthModel pwAuthModel) {
        String pwStr = binding.inputPw.getText().toString();
        String pw2Str = binding.inputPw2.getText().toString();

        // Length is tested before equality, so "123" in both fields shows the PIN-code dialog,
        // while "1234" and "1235" reach the mismatch branch below.
        if (pwStr.length() != 4 || pw2Str.length() != 4) {
            dismissProgress();
            new CommonDialog.Builder(this)
                    .message(R.string.popup_message_pin_code_error)
                    .positiveText(R.string.dialog_ok_btn)
                    .build().show();

            return;
        }

        // On mismatch both new-PIN fields are emptied, which also disables the complete button
        // through the combineLatest stream.
        if (!TextUtils.equals(pwStr, pw2Str)) {
            ToastHelper.show(getString(R.string.toast_pay_pw_diff));
            binding.inputPw.setText("");
            binding.inputPw2.setText("");
            dismissProgress();
            return;
        }

        String encryptKey = pwAuthModel.getEncryptKey();
        String email = pwAuthModel.getEmail();

        // The new PIN is sent with the key and email from the auth step; only a result that
        // ApiValidator accepts shows the toast and finishes, and any other result leaves the
        // screen open.
        UserDataManager.getInstance(this)
                .restorePinCode(pwStr, encryptKey, email)
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String isOk) {
                                   if (ApiValidator.isOk(isOk)) {
                                       ToastHelper.show(getString(R.string.toast_change_pay_pw_complete));
                                       finish();
                                   }
                               }
                           },
                        new ErrorHandler(this),
                        new Action0() {
                            @Override
                            public void call() {
                                dismissProgress();
                            }
                        });
    }
}
