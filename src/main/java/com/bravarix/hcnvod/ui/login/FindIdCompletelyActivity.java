/*
 * Shows the recovered id passed in through createIntent and offers two ways forward: back to login
 * or on to password recovery. Both buttons start the chosen activity with FLAG_ACTIVITY_CLEAR_TOP
 * and then finish this screen.
 */
package com.bravarix.hcnvod.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.ActivityFindIdCompletelyBinding;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class FindIdCompletelyActivity extends BaseActivity {

    private ActivityFindIdCompletelyBinding binding;

    private String id;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, FindIdCompletelyActivity.class);
        intent.putExtra("EXTRA_ID", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_id_completely);

        initTitle();
        // initData must run before the text is set below, or the id field would be shown empty.
        initData();

        binding.txtId.setText(id);
        RxView.clicks(binding.btnLogin).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startLoginActivity();
            }
        });
        RxView.clicks(binding.btnFindPw).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startFindPwActivity();
            }
        });
    }

    private void initTitle() {
        setTitle(R.string.find_id);
        setHomeButtonEnabled();
    }

    private void initData() {
        id = getIntent().getStringExtra("EXTRA_ID");
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // If a LoginActivity is already in the task, CLEAR_TOP closes every activity above it, so
        // the recovery screens are dropped from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void startFindPwActivity() {
        Intent intent = new Intent(this, FindPwActivity.class);
        // The same clearing rule applies to FindPwActivity; if none is in the task, a new one is
        // simply started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
