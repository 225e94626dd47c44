/*
 * Collects the rest of a new account after identity certification: name, phone and birth date are
 * prefilled from a VIEW intent's query parameters, and the user adds an email, a password typed
 * twice and term consents. Tapping sign up disables the button and runs requestSignup, which
 * validates through isNotValidate and then sends email, certification number, password and the
 * business alliance flag. The four term checkboxes and the all-terms box are kept in step both
 * ways, and each change saves the business alliance choice to preferences, which requestSignup
 * reads back. On success the returned user number is passed to set-top box authentication and this
 * screen closes.
 */
package com.bravarix.hcnvod.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.databinding.ActivitySignupBinding;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.util.Utils;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.net.URLDecoder;

import rx.functions.Action1;
import rx.functions.Func1;

public class SignUpActivity extends BaseActivity {

    private ActivitySignupBinding binding;

    /**
     * Prefill values from certification; each stays null when its parameter is absent or parsing
     * stopped before reaching it.
     */
    private String name;
    private String mobileNo;
    private String birth;
    /**
     * Certification number sent with the signup; 0 unless parsed from the VIEW intent data, since
     * initData does not read the EXTRA_CERT_NO extra that createIntent puts.
     */
    private int certNo;

    public static Intent createIntent(Context context, int certNo) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("EXTRA_CERT_NO", certNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);

        initTitle();
        initData();
        initView();
        initTermsView();
    }

    private void initTitle() {
        setTitle(R.string.title_signup);
        setHomeButtonEnabled();
    }

    private void initData() {
        // certification result arrives as query parameters of a VIEW intent
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // The parameters are read in order inside one try. If certNo is missing or not
                    // a number, parseInt throws, the remaining fields stay null, the exception is
                    // printed, and the screen carries on with whatever was set.
                    this.certNo = Integer.parseInt(uri.getQueryParameter("certNo"));
                    this.mobileNo = uri.getQueryParameter("certMobileNo");
                    this.birth = uri.getQueryParameter("certBirth");
                    // URLDecoder turns '+' into a space and decodes percent escapes as UTF-8, so
                    // "a+b%21" becomes "a b!".
                    this.name = URLDecoder.decode(uri.getQueryParameter("certName_nd"), "UTF-8");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        // setText with null shows an empty field, so missing certification data leaves these
        // blank.
        binding.inputName.setText(name);
        binding.inputTel.setText(mobileNo);
        binding.inputBirthday.setText(birth);

        initEditInput(binding.inputEmail, binding.btnEmailDelete);
        initEditInput(binding.inputPw, binding.btnPwDelete);
        initEditInput(binding.inputPw2, binding.btnPw2Delete);

        binding.btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clickability is turned off before the request so repeated taps do not submit
                // twice. It is turned back on only on a validation failure or a request error; on
                // success the activity finishes instead.
                binding.btnSignup.setClickable(false);
                requestSignup();
            }
        });
    }

    private void initTermsView() {

        RxView.clicks(binding.checkAllTerms)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // RxView.clicks fires after the checkbox has toggled, so isChecked is the
                        // new state, which is copied to all four boxes; each copy then fires its
                        // checkedChanges listener below.
                        boolean isChecked = binding.checkAllTerms.isChecked();
                        binding.checkTerms.setChecked(isChecked);
                        binding.checkPrivacy.setChecked(isChecked);
                        binding.checkEvent.setChecked(isChecked);
                        binding.checkBusinessAlliance.setChecked(isChecked);
                    }
                });

        // RxBinding's checkedChanges also emits the current state on subscribe, so
        // checkAllTermsStatus runs once per box during setup and the saved business alliance
        // choice starts out matching that box.
        RxCompoundButton.checkedChanges(binding.checkTerms)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        checkAllTermsStatus();
                    }
                });

        RxCompoundButton.checkedChanges(binding.checkPrivacy)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        checkAllTermsStatus();
                    }
                });

        RxCompoundButton.checkedChanges(binding.checkEvent)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        checkAllTermsStatus();
                    }
                });

        RxCompoundButton.checkedChanges(binding.checkBusinessAlliance)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        checkAllTermsStatus();
                    }
                });

        // Each link opens its document in the in-app web view with a localized title; none of them
        // changes a checkbox.
        RxView.clicks(binding.termsSeeBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String url = "http://www.vodservice.example/m_privacy/m_join1.etv";
                        String title = SignUpActivity.this.getResources().getString(R.string.terms_title);
                        startActivity(VodWebViewActivity.createIntent(SignUpActivity.this, url, title));
                    }
                });

        RxView.clicks(binding.privacySeeBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String url = "http://www.vodservice.example/m_privacy/m_join2.etv";
                        String title = SignUpActivity.this.getResources().getString(R.string.privacy_title);
                        startActivity(VodWebViewActivity.createIntent(SignUpActivity.this, url, title));
                    }
                });

        RxView.clicks(binding.businessSeeBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String url = "http://www.vodservice.example/m_privacy/m_join3.etv";
                        String title = SignUpActivity.this.getResources().getString(R.string.business_alliance_title);
                        startActivity(VodWebViewActivity.createIntent(SignUpActivity.this, url, title));
                    }
                });
    }

    /**
     * Keeps the all-terms box checked exactly when all four boxes are checked. The isChecked
     * guards skip redundant setChecked calls, and setChecked fires no click event, so this cannot
     * loop back into the all-terms click handler. Example: with all four checked, unchecking event
     * clears the all-terms box, and the business alliance flag saved below stays true.
     */
    private void checkAllTermsStatus() {
        if (binding.checkTerms.isChecked() && binding.checkPrivacy.isChecked()
                && binding.checkEvent.isChecked() && binding.checkBusinessAlliance.isChecked()) {

            if (binding.checkAllTerms.isChecked() == false) {
                binding.checkAllTerms.setChecked(true);
            }

        } else {

            if (binding.checkAllTerms.isChecked()) {
                binding.checkAllTerms.setChecked(false);
            }
        }

        // Saved on every change to any of the four boxes, so the preference holds the business
        // alliance box state that requestSignup reads later.
        VodPreferences.getInstance(this).setTermsBusinessAlliance(binding.checkBusinessAlliance.isChecked());
    }

    /**
     * Shows the clear button only while the field has text, and empties the field when the button
     * is tapped.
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

    private synchronized void requestSignup() {
        String email = binding.inputEmail.getText().toString();
        String pw = binding.inputPw.getText().toString();

        // Each validation failure has already shown its own dialog, so only the button needs
        // re-enabling here.
        if (isNotValidate(email, pw)) {
            binding.btnSignup.setClickable(true);
            return;
        }

        boolean termsBusinessAlliance = VodPreferences.getInstance(this).getTermsBusinessAlliance();
        // The consent is sent as Y or N, taken from the saved preference rather than read from the
        // checkbox directly.
        String yORnBusinessAlliance = termsBusinessAlliance ? "Y" : "N";

        showProgress();

        // On success the progress is closed and the returned user number goes to set-top box
        // authentication. On error the throwable is passed to ErrorHandler, the progress is closed
        // and the button is re-enabled for a retry.
        UserDataManager.getInstance(this).signUp(email, certNo, pw, yORnBusinessAlliance)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userNo) {
                        dismissProgress();
                        SignUpActivity.this.startSetTopBoxActivity(userNo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        new ErrorHandler(SignUpActivity.this).call(throwable);
                        dismissProgress();
                        binding.btnSignup.setClickable(true);
                    }
                });
    }

    /**
     * Returns true when the input is invalid and shows a dialog for only the first failing check,
     * in this order: the password rule (Utils.checkPasswordInValid returning true), password
     * match, empty email, email format, then the two required consents. Example: a mismatched
     * password with an empty email reports only the mismatch. Event and business alliance consents
     * are not checked here.
     */
    private boolean isNotValidate(String email, String pw) {
        boolean result = true;

        if (Utils.checkPasswordInValid(pw)) {

            new CommonDialog.Builder(this)
                    .title(R.string.popup_title_pw_invalid)
                    .message(R.string.popup_message_pw_invalid)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();

        } else if (!pw.equals(binding.inputPw2.getText().toString())) {

            new CommonDialog.Builder(this)
                    .title(R.string.popup_title_pw_invalid)
                    .message(R.string.toast_pw_diff)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();

        } else if (TextUtils.isEmpty(email)) {

            new CommonDialog.Builder(this)
                    .title(R.string.popup_title_email_invalid)
                    .message(R.string.popup_message_email_empty)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();

        } else if (Utils.checkEmailInValid(email)) {

            new CommonDialog.Builder(this)
                    .title(R.string.popup_title_email_invalid)
                    .message(R.string.popup_message_email_invalid)
                    .positiveText(R.string.dialog_ok_btn)
                    .build()
                    .show();

        } else if (binding.checkTerms.isChecked() == false || binding.checkPrivacy.isChecked() == false) { // 동의 확인

            new CommonDialog.Builder(this)
                    .title("동의 안내")
                    .message("필수 동의 항목에 동의확인을 해주셔야합니다.")
                    .positiveText(R.string.dialog_ok_btn)
                    .positiveListener(new View.OnClickListener() {
                        // OK moves focus to the first unchecked required box, terms before
                        // privacy.
                        @Override
                        public void onClick(View view) {
                            if (binding.checkTerms.isChecked() == false) {
                                binding.checkTerms.requestFocus();
                            } else {
                                binding.checkPrivacy.requestFocus();
                            }
                        }
                    })
                    .build()
                    .show();

        } else {
            result = false;
        }
        return result;
    }

    /**
     * Asks the server whether the typed email is already taken; a toast appears only when the
     * reply passes ApiValidator.isOk, and errors are passed to ErrorHandler.
     */
    private void checkDuplicatedId() {

        String email = binding.inputEmail.getText().toString();

        UserDataManager.getInstance(this).checkDuplicated(email)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String isOk) {
                        if(ApiValidator.isOk(isOk)) {
                            ToastHelper.show(getString(R.string.toast_available_email));
                        }
                    }
                }, new ErrorHandler(this));
    }

    private void startSetTopBoxActivity(String userNo) {
        // This screen finishes after starting set-top box authentication, so back from there does
        // not return to the filled-in form.
        startActivity(SetTopBoxAuthActivity.createIntent(this, userNo));
        finish();
    }

}
