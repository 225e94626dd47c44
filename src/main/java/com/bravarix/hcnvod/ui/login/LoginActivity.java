/*
 * Shows a login form prefilled with the stored ID, checks the entered email and password, and
 * signs in through UserDataManager. On success it stores the encrypted ID and password pair, the
 * ID when the save box is checked, and the returned user model in VodPreferences, then closes. On
 * creation it also fetches an app ID once if none is stored. Both onCreate and onNewIntent pass
 * their intent to handleIntent, which shows a dialog for a "failed" deep link. Each text field is
 * paired with a delete button that is only visible while the field holds text.
 */
package com.bravarix.hcnvod.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.ActivityLoginBinding;
import com.bravarix.hcnvod.model.common.AppIdModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.Aes128Util;
import com.bravarix.hcnvod.util.ImeUtil;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.util.Utils;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before the init calls, because each of them reaches its views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        initTitle();
        initData();
        initView();

        getAppId();
        // Covers a deep link that launches the activity; a deep link delivered to a running
        // instance goes through onNewIntent instead.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void initTitle() {
        setTitle(R.string.login);
        setHomeButtonEnabled();
    }

    private void initData() {
        // Prefills the ID field from preferences, so a saved ID is already in place and its delete
        // button starts visible.
        String savedId = VodPreferences.getInstance(this).getSavedId();
        binding.inputId.setText(savedId);
    }

    private void initView() {
        initEditInput(binding.inputId, binding.btnIdDelete);
        initEditInput(binding.inputPw, binding.btnPwDelete);

        binding.btnFindId.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) { startFindIdActivity(); }});
        binding.btnFindPw.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) { startFindPwActivity(); }});
        binding.btnSignup.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) { startAuthActivity(); }});
        binding.btnLogin.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) {

        // The keyboard is hidden before the request so that any dialog or toast shown afterwards
        // is not covered.
        ImeUtil.hideKeyBoard(LoginActivity.this);
        requestLogin();

        }});
    }

    /**
     * Only ACTION_VIEW intents are handled, and only a URI whose last path segment is "failed"
     * shows anything. For example, ".../failed?message=Denied" shows "Denied" in an OK dialog, and
     * any other segment is ignored.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                String lastPathSegment = uri.getLastPathSegment();
                if ("failed".equals(lastPathSegment)) {
                    String message = uri.getQueryParameter("message");
                    new CommonDialog.Builder(this)
                            .message(message)
                            .positiveText(R.string.ok)
                            .build()
                            .show();
                }
            }
        }
    }

    /**
     * textChanges emits the field's current text as soon as it is subscribed, so the button's
     * visibility is right from the start. It is mapped to true only for non-empty text, and
     * RxView.visibility hides the button on false.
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

        RxView.clicks(deleteBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Clearing the text fires textChanges again, which hides this same button.
                        inputText.setText(null);
                    }
                });
    }

    private void startFindPwActivity() {
        startActivity(new Intent(this, FindPwActivity.class));
    }

    private void startFindIdActivity() {
        startActivity(new Intent(this, FindIdActivity.class));
    }

    private void startAuthActivity() {
        Intent intent = VodWebViewActivity.createIntent(this,
                VodDefines.getMobileAuthWebViewUrl(),
                getString(R.string.title_auth));
        startActivity(intent);
    }

    private void saveIdToPreference() {
        VodPreferences.getInstance(this).setId(binding.inputId.getText().toString());
    }

    /**
     * The request is sent only while no app ID is stored. Errors are swallowed, which leaves the
     * preference empty, so the next onCreate tries again.
     */
    private void getAppId() {

        if (TextUtils.isEmpty(VodPreferences.getInstance(this).getAppId())) {
            DataManager.getInstance(this).getAppIdInfo()
                    .subscribe(new Action1<AppIdModel>() {
                        @Override
                        public void call(AppIdModel appIdModel) {
                            VodPreferences.getInstance(LoginActivity.this).setAppIdModel(appIdModel);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }

    /**
     * Validation runs before any network call, and invalid input only shows a dialog. On success
     * the credentials are stored first and then onResponse saves the user and closes the screen.
     * On failure ErrorHandler reports the error and both fields are emptied.
     */
    private void requestLogin() {

        final String email = binding.inputId.getText().toString();
        final String encPassword = binding.inputPw.getText().toString();

        // The request is blocked if either check reports invalid input, for example a well-formed
        // email paired with a failing password.
        if (Utils.checkEmailInValid(email) || Utils.checkPasswordInValid(encPassword)) {

            new CommonDialog.Builder(this)
                    .message("아이디(이메일 양식)과 비밀번호를 확인후 다시 시도해 주세요.")
                    .positiveText("확인")
                    .build()
                    .show();

            return;
        }

        UserDataManager.getInstance(this).signIn(email, encPassword)
                .subscribe(new Action1<UserModel>() {
                    @Override
                    public void call(UserModel userModel) {
                        // The credentials are stored before onResponse calls finish(), so they are
                        // already in preferences by the time the screen closes.
                        encryptUserInfo(email, encPassword);
                        onResponse(userModel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new ErrorHandler(LoginActivity.this).call(throwable);

                        // Both fields are wiped after a failed sign-in, which also hides their
                        // delete buttons through textChanges.
                        binding.inputId.setText("");
                        binding.inputPw.setText("");
                    }
                });
    }

    private void encryptUserInfo(String email, String encPassword) {
        try {
            String encIdPw = Aes128Util.encAES(email + "||" + encPassword);
            VodPreferences.getInstance(this).setEncIdAndPw(encIdPw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ID is written only when the save box is checked. The user model is always stored before
     * the success toast is shown.
     */
    private void onResponse(UserModel userModel) {

        if (binding.checkSaveId.isChecked()) {
            saveIdToPreference();
        }

        VodPreferences.getInstance(this).setUserModel(userModel);

        ToastHelper.show(getString(R.string.toast_login_success));

        // 일단 액티비티만 닫기
        finish();
    }
}
