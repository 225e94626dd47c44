/*
 * Lets a user set a new password for the account identified by the email and key handed in through
 * createIntent. The email is shown read-only, and each password field gets its own clear button.
 * Pressing complete checks the entries and then sends the email, key and new password to
 * UserDataManager.changePw. A successful reply shows a toast and closes the screen; any other
 * reply leaves it open.
 */
package com.bravarix.hcnvod.ui.login;

import android.content.Context;
import android.content.Intent;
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
import com.bravarix.hcnvod.databinding.ActivityChangePwBinding;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ImeUtil;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.util.Utils;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;

public class ChangePwActivity extends BaseActivity {

    private ActivityChangePwBinding binding;

    private String email;
    /**
     * Passed to changePw unchanged together with the email; it is not read or altered here.
     */
    private String encryptKey;

    public static Intent createIntent(Context context, String email, String encryptKey) {
        Intent intent = new Intent(context, ChangePwActivity.class);
        intent.putExtra("EXTRA_EMAIL", email);
        intent.putExtra("EXTRA_ENCRYPT_KEY", encryptKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_pw);

        initTitle();
        initData();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.title_change_pw);
        setHomeButtonEnabled();
    }

    private void initData() {
        email = getIntent().getStringExtra("EXTRA_EMAIL");
        encryptKey = getIntent().getStringExtra("EXTRA_ENCRYPT_KEY");
    }

    private void initView() {
        binding.inputId.setText(email);
        // The account email can't be edited; only the passwords are entered on this screen.
        binding.inputId.setEnabled(false);

        initEditInput(binding.inputPw, binding.btnPwDelete);
        initEditInput(binding.inputPw2, binding.btnPw2Delete);

        RxView.clicks(binding.btnComplete).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ImeUtil.hideKeyBoard(ChangePwActivity.this);
                requestChangePw();
            }
        });
        // Tapping anywhere on the background dismisses the keyboard.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideKeyBoard(ChangePwActivity.this);
            }
        });
    }

    /**
     * The delete button is visible only while its field holds text. Pressing it empties the field,
     * which in turn hides the button.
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

    private void requestChangePw() {
        Editable pw = binding.inputPw.getText();
        Editable pw2 = binding.inputPw2.getText();
        // Checks run in order: a mismatch shows only a toast, and the validity check runs only
        // when both entries are equal, so two empty fields pass this step and reach it.
        // TextUtils.equals compares the characters, not the Editable objects.
        if (!TextUtils.equals(pw, pw2)) {
            showDiffPopup();
        } else if (Utils.checkPasswordInValid(binding.inputPw.getText().toString())) {
            new CommonDialog.Builder(this).title(R.string.popup_title_pw_invalid)
                    .message(R.string.popup_message_pw_invalid)
                    .positiveText(R.string.dialog_ok_btn)
                    .build().show();
        } else {
            // Both fields match at this point, so pw alone is sent.
            UserDataManager.getInstance(this).changePw(email, encryptKey, pw.toString())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String isOk) {
                            onResponse(isOk);
                        }
                    }, new ErrorHandler(this));
        }
    }

    private void onResponse(String isOk) {
        // Only an ok reply is acted on; other values leave the screen as it is, and failed
        // requests go to ErrorHandler.
        if (ApiValidator.isOk(isOk)) {
            ToastHelper.show(getString(R.string.toast_change_pw_complete));
            finish();
        }
    }

    private void showDiffPopup() {
        ToastHelper.show(getString(R.string.toast_pw_diff));
    }

}
