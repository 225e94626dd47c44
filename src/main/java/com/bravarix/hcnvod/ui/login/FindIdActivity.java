/*
 * Recovers a user's login id in two steps. requestAuth sends the name and phone to
 * UserDataManager.findId and keeps the returned FindIdModel; that reply locks the phone field and
 * the auth button and unlocks the code field and the find button. requestFindId then sends that
 * model with the entered code to findIdVerify. The returned email is handed to
 * FindIdCompletelyActivity, which replaces this screen. The two nullable model fields carry state
 * between the steps.
 */
package com.bravarix.hcnvod.ui.login;

import android.content.Intent;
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
import com.bravarix.hcnvod.databinding.ActivityFindIdBinding;
import com.bravarix.hcnvod.model.user.FindIdModel;
import com.bravarix.hcnvod.model.user.FindIdVerifyModel;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ImeUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;

public class FindIdActivity extends BaseActivity {
    private ActivityFindIdBinding binding;

    @Nullable
    private FindIdModel findIdModel;

    @Nullable
    private FindIdVerifyModel findIdverifyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_id);

        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.find_id);
        setHomeButtonEnabled();
    }

    private void initView() {
        RxView.clicks(binding.btnAuth).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                requestAuth();
            }
        });
        RxView.clicks(binding.btnFindId).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                requestFindId();
            }
        });

        initEditInput(binding.inputName, binding.btnNameDelete);
        initEditInput(binding.inputPhone, binding.btnPhoneDelete);

        // The auth button is enabled only while the phone field has text. Because this is
        // re-evaluated on each change, a button disabled after a successful request becomes usable
        // again once the phone is cleared and retyped.
        RxTextView.textChanges(binding.inputPhone)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .subscribe(RxView.enabled(binding.btnAuth));

        // The code field and the find button start disabled until a findId reply arrives.
        binding.inputAuth.setEnabled(false);
        binding.btnFindId.setEnabled(false);
    }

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
                // Clearing also re-enables the field, undoing the lock that a successful findId
                // puts on the phone input; the name field is never locked.
                inputText.setText(null);
                inputText.setEnabled(true);
            }
        });
    }

    private void requestAuth() {
        UserDataManager.getInstance(this).findId(binding.inputName.getText().toString(), binding.inputPhone.getText().toString())
                .subscribe(new Action1<FindIdModel>() {
                    @Override
                    public void call(FindIdModel findIdModel) {
                        FindIdActivity.this.findIdModel = findIdModel;
                        binding.inputPhone.setEnabled(false);
                        binding.btnAuth.setEnabled(false);
                        binding.inputAuth.setEnabled(true);
                        binding.inputAuth.requestFocus();
                        // Focus moves to the code field and the keyboard opens so the code can be
                        // typed straight away.
                        ImeUtil.showKeyBoard(binding.inputAuth);
                        binding.btnFindId.setEnabled(true);
                    }
                }, new ErrorHandler(this));
    }

    private void requestFindId() {
        if (findIdModel != null) {
            showProgress();
            UserDataManager.getInstance(this)
                    .findIdVerify(findIdModel, binding.inputAuth.getText().toString())
                    .subscribe(new Action1<FindIdVerifyModel>() {
                        @Override
                        public void call(FindIdVerifyModel findIdVerifyModel) {
                            // The email in this reply becomes the id shown on the next screen.
                            FindIdActivity.this.findIdverifyModel = findIdVerifyModel;
                            binding.inputAuth.setEnabled(false);
                            startFindIdCompleteActivity();
                        }
                    }, new ErrorHandler(this));
        }
    }

    private void startFindIdCompleteActivity() {
        if (findIdverifyModel != null) {
            Intent intent = FindIdCompletelyActivity.createIntent(this, findIdverifyModel.getEmail());
            startActivity(intent);
            // finish removes this screen, so back does not return to the search form.
            finish();
        }
    }

}
