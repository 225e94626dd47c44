/*
 * Final signup screen with two exits: go to login or simply close. The login button brings
 * LoginActivity forward with CLEAR_TOP and SINGLE_TOP, so if one is already in this task below
 * this screen, the screens above it are cleared and that instance is reused instead of a new one
 * being created.
 */
package com.bravarix.hcnvod.ui.signup;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.ActivitySignupCompleteBinding;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.ui.login.LoginActivity;

public class SignupCompleteActivity extends BaseActivity {

    private ActivitySignupCompleteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup_complete);

        initTitle();
        initEvent();
    }

    private void initTitle() {
        setTitle(R.string.title_signup_complete);
        setHomeButtonEnabled();
    }

    private void initEvent() {
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoginActivity();
            }
        });

        binding.btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startHomeActivity();
            }
        });
    }

    private void startHomeActivity() {
        // Home only finishes this screen, returning to whatever activity lies beneath it.
        finish();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
