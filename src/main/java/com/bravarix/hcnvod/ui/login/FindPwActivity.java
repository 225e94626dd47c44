/*
 * Leads a user through password recovery by email in two steps. requestAuth sends the email to
 * UserDataManager.findPw and keeps the returned FindPwModel. It then fills in the model's name and
 * mobile number, unlocks the code field and the find button, and reveals pwLayout. requestFindPw
 * sends that model with the entered code to findPwVerify, and the email and encrypt key in the
 * reply open ChangePwActivity, which replaces this screen.
 */
package com.bravarix.hcnvod.ui.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityFindPwBinding;
import com.bravarix.hcnvod.model.user.FindPwModel;
import com.bravarix.hcnvod.model.user.FindPwVerifyModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ImeUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;

public class FindPwActivity extends BaseActivity {
    private ActivityFindPwBinding binding;

    @Nullable
    private FindPwModel findPwModel;

    @Nullable
    private FindPwVerifyModel findPwVerifyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_pw);

        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.find_pw);
        setHomeButtonEnabled();
    }

    private void initView() {
        RxView.clicks(binding.btnEmail).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hiding the keyboard is posted to run 200 ms later on the email view, while
                // requestAuth below starts at once.
                binding.inputEmail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImeUtil.hideKeyBoard(binding.inputEmail);
                    }
                }, 200);
                requestAuth();
            }
        });
        RxView.clicks(binding.btnFindPw).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ImeUtil.hideKeyBoard(FindPwActivity.this);
                requestFindPw();
            }
        });

        initEditInput(binding.inputEmail, binding.btnEmailDelete);

        // The code field and the find button start disabled until a findPw reply arrives.
        binding.inputAuth.setEnabled(false);
        binding.btnFindPw.setEnabled(false);
    }

    /**
     * The delete button shows only while the email field has text, and pressing it empties the
     * field.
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

    private void requestAuth() {
        UserDataManager.getInstance(this).findPw(binding.inputEmail.getText().toString())
                .subscribe(new Action1<FindPwModel>() {
                    @Override
                    public void call(FindPwModel findPwModel) {
                        FindPwActivity.this.findPwModel = findPwModel;
                        // The phone field is locked before being filled, so the number from the
                        // reply is shown but cannot be edited.
                        binding.inputPhone.setEnabled(false);
                        binding.inputAuth.setEnabled(true);
                        binding.btnFindPw.setEnabled(true);

                        binding.inputName.setText(findPwModel.getUserName());
                        binding.inputPhone.setText(findPwModel.getMobileNo());
                        // pwLayout is made visible only once a findPw reply has arrived.
                        binding.pwLayout.setVisibility(View.VISIBLE);
                    }
                }, new ErrorHandler(this));
    }

    private void requestFindPw() {
        if (findPwModel != null) {
            UserDataManager.getInstance(this)
                    .findPwVerify(findPwModel, binding.inputAuth.getText().toString())
                    .subscribe(new Action1<FindPwVerifyModel>() {
                        @Override
                        public void call(FindPwVerifyModel findPwVerifyModel) {
                            FindPwActivity.this.findPwVerifyModel = findPwVerifyModel;
                            // The code field is locked once the code is verified, before the
                            // screen moves on.
                            binding.inputAuth.setEnabled(false);
                            startRestorePWActivity();
                        }
                    }, new ErrorHandler(this));
        }
    }

    private void startRestorePWActivity() {
        if (findPwVerifyModel != null) {
            String email = findPwVerifyModel.getEmail();
            // The encrypt key is passed through to ChangePwActivity, which sends it back with the
            // new password.
            String encryptKey = findPwVerifyModel.getEncryptKey();
            startActivity(ChangePwActivity.createIntent(this, email, encryptKey));
            // finish removes this screen, so going back from the password change does not return
            // here.
            finish();
        }
    }

}
