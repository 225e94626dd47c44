/*
 * Links a set-top box to an account by sending the user number and the typed serial to the server,
 * then routes the user based on the reply and the login state. The user number comes from the
 * launching intent, filled either explicitly or from the stored user model. initView wires the
 * serial field, its clear button, the help dialog and the cancel and auth buttons. On a reply,
 * responseAuth writes the box details into the stored user model only on paths that stay logged in
 * or go on to pay PIN setup, then leaves this screen.
 */
package com.bravarix.hcnvod.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivityAuthBinding;
import com.bravarix.hcnvod.model.user.SecondaryAuthModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;

public class SetTopBoxAuthActivity extends BaseActivity {

    private ActivityAuthBinding binding;
    /**
     * User number sent with the serial; null when the intent carried none, for example when no
     * user model was stored.
     */
    private String userNo;

    /**
     * Entry point for an existing account: takes the user number from the stored user model,
     * passing null when none is stored.
     */
    public static Intent createIntent(Context context) {
        UserModel userModel = VodPreferences.getInstance(context).getUserModel();
        String userNo = null;

        if (userModel != null) {
            userNo = userModel.getUserNo();
        }

        return createIntent(context, userNo);
    }

    public static Intent createIntent(Context context, String userNo) {
        Intent intent = new Intent(context, SetTopBoxAuthActivity.class);
        intent.putExtra("EXTRA_USER_NO", userNo);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth);

        initTitle();
        initData();
        initView();

    }

    private void initTitle() {
        setTitle(R.string.title_auth_set_top_box);
        setHomeButtonEnabled();
    }

    private void initData() {
        userNo = getIntent().getStringExtra("EXTRA_USER_NO");
    }

    private void initView() {

        initEditInput(binding.inputSerial, binding.btnSerialDelete);

        RxView.clicks(binding.btnSerial)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSerialPopup();
                    }
                });

        RxView.clicks(binding.btnCancel)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cancelling skips box linking: a logged-in user just returns, while
                        // someone mid-signup is sent on to the signup complete screen, which also
                        // closes this one.
                        if (isLoggedIn()) {
                            finish();
                        } else {
                            startSignupCompleteActivity();
                        }
                    }
                });

        RxView.clicks(binding.btnAuth)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        requestAuth();
                    }
                });
    }

    /**
     * The emptiness flag drives the clear button's visibility, so an empty field hides it; tapping
     * the button empties the field, which in turn hides the button again.
     */
    private void initEditInput(@NonNull final EditText inputText, @NonNull final View deleteBtn) {
        RxTextView.textChanges(inputText)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .subscribe(RxView.visibility(deleteBtn));

        RxView.clicks(deleteBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        inputText.setText(null);
                    }
                });
    }

    private boolean isLoggedIn() {
        return VodPreferences.getInstance(this).isLoggedIn();
    }

    private void requestAuth() {
        // Sends the user number and the serial exactly as typed, with no trimming or empty check;
        // failures are passed to ErrorHandler and the routing below is skipped.
        UserDataManager.getInstance(this).setSecondaryAuth(userNo, binding.inputSerial.getText().toString())
                .subscribe(new Action1<SecondaryAuthModel>() {
                    @Override
                    public void call(SecondaryAuthModel secondaryAuthModel) {
                        responseAuth(secondaryAuthModel);
                    }
                }, new ErrorHandler(this));
    }

    private void responseAuth(SecondaryAuthModel secondaryAuth) {

        // The success toast is shown for every reply that reaches here, before the routing below.
        ToastHelper.show(getString(R.string.toast_settop_box_serial_success));

        // Only an owned box on AFTER pay type moves on to pay PIN setup, whatever the login state.
        // Every other reply finishes for a logged-in user or goes to signup complete otherwise,
        // and in that last case the stored user model is not updated.
        if (secondaryAuth.isOwn()) {

            switch (secondaryAuth.getPayType()) {

                case AFTER:
                    updateUserModel(secondaryAuth);
                    startSettingPayPwActivity();
                    break;

                default:
                    if (isLoggedIn()) {
                        updateUserModel(secondaryAuth);
                        finish();
                    } else {
                        startSignupCompleteActivity();
                    }
            }

        } else {

            if (isLoggedIn()) {
                updateUserModel(secondaryAuth);
                finish();
            } else {
                startSignupCompleteActivity();
            }
        }
    }

    /**
     * Copies pay type, box number and an auth flag of "Y" into the stored user model and saves it
     * back; does nothing when no model is stored. The user type is set to OWN only for owned boxes
     * and is otherwise left as it was.
     */
    private void updateUserModel(SecondaryAuthModel secondaryAuth) {
        UserModel userModel = VodPreferences.getInstance(this).getUserModel();

        if (userModel != null && secondaryAuth != null) {
            userModel.setPayType(secondaryAuth.getPayType().toString());
            userModel.setStbNo(secondaryAuth.getStbNo());
            userModel.setStbAuth("Y");

            if (secondaryAuth.isOwn()) {
                userModel.setStbUserType("OWN");
            }

            VodPreferences.getInstance(this).setUserModel(userModel);
        }
    }

    /**
     * Shows a help dialog built from a fixed layout with a single OK button; nothing is read back
     * from it.
     */
    private void showSerialPopup() {
        new CommonDialog.Builder(this)
                .title(R.string.popup_title_serial)
                .setContentView(View.inflate(this, R.layout.layout_setop_box_dialog, null))
                .positiveText(R.string.dialog_ok_btn)
                .build()
                .show();
    }

    /**
     * Both navigation helpers finish this activity after starting the next one, so back does not
     * return to box linking.
     */
    private void startSignupCompleteActivity() {
        Intent intent = new Intent(this, SignupCompleteActivity.class);
        startActivity(intent);
        finish();
    }

    private void startSettingPayPwActivity() {
        // Passes the same user number on, so the PIN is set for the account that was just linked.
        Intent intent = SettingPayPwActivity.createIntent(this, userNo);
        startActivity(intent);
        finish();
    }
}
