/*
 * Settings screen that shows login and set-top box authentication state, opens web pages and other
 * screens, and keeps the trailer auto-play switch in default shared preferences. onCreate only
 * wires listeners. onResume calls updateInfo each time the screen returns, so changes made in the
 * login, auth or other screens show up on return. Login and auth state are read from
 * VodPreferences, and the logout dialog and the unlink request both change that state and then
 * call updateInfo again. The two auto-play image views are kept in fields because
 * setTVAutoPlayValue swaps their images on every tap and on every refresh.
 */
package com.bravarix.fragmentMain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravarix.R;
import com.bravarix.VersionInfoActivity;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.hcnvod.api.ApiValidator;
import com.bravarix.hcnvod.api.UserDataManager;
import com.bravarix.hcnvod.api.error.ErrorHandler;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.customer.InquiryActivity;
import com.bravarix.hcnvod.ui.login.LoginActivity;
import com.bravarix.hcnvod.ui.signup.SetTopBoxAuthActivity;
import com.bravarix.hcnvod.util.ToastHelper;
import com.bravarix.hcnvod.widget.CommonDialog;

import rx.functions.Action1;

public class ActivitySettings extends AppCompatActivity implements View.OnClickListener {

    /**
     * Image for the "off" half of the auto-play switch; it gets the selected drawable when
     * auto-play is false.
     */
    private ImageView autoPlayOff;

    /**
     * Image for the "on" half; it gets the selected drawable when auto-play is true. Both fields
     * are set in initView, which must run before setTVAutoPlayValue is first called.
     */
    private ImageView autoPlayOn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initView runs before onResume, so the auto-play fields are already set when updateInfo
        // uses them.
        initView();
    }

    /**
     * 버튼 클릭 리스너 등록
     */
    private void initView() {

        // txt_id is not registered here; updateInfo gives it a listener and registers the login
        // and auth views again on each resume.
        findViewById(R.id.txt_login).setOnClickListener(this);
        findViewById(R.id.btn_auth).setOnClickListener(this);
        findViewById(R.id.btn_notice).setOnClickListener(this);
        findViewById(R.id.btn_faq).setOnClickListener(this);
        findViewById(R.id.btn_inquiry).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.user_privacy).setOnClickListener(this);

        //결제내역, 개인 정보 수정
        findViewById(R.id.payment_history).setOnClickListener(this);
        findViewById(R.id.change_user_info).setOnClickListener(this);

        findViewById(R.id.service_info).setOnClickListener(this);
        findViewById(R.id.version_info).setOnClickListener(this);

        //TV예고편 자동재생 버튼 초기화
        this.autoPlayOff = (ImageView) findViewById(R.id.clip_auto_play_off);
        this.autoPlayOn = (ImageView) findViewById(R.id.clip_auto_play_on);
        // Both halves share this activity as listener; onClick takes the new value from which half
        // was tapped.
        findViewById(R.id.clip_auto_play_off).setOnClickListener(this);
        findViewById(R.id.clip_auto_play_on).setOnClickListener(this);

        ((TextView)findViewById(R.id.txt_title)).setText("설정");
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The labels are refreshed on every resume, not once in onCreate, because login, auth and
        // logout happen in other screens or dialogs.
        updateInfo();
    }

    @Override
    public void onClick(View v) {

        // Dispatch goes by view id; an id with no branch here does nothing.
        int id = v.getId();

        if (id == R.id.btn_back) {
            finish();

        } else if (id == R.id.txt_login || id == R.id.txt_id) {
            // Tapping either the login label or the id text toggles: when logged in it asks to log
            // out, otherwise it asks to log in.
            if (VodPreferences.getInstance(ActivitySettings.this).isLoggedIn()) showLogOutDialog();
            else showLogInDialog();

        } else if (id == R.id.btn_auth) {
            // The auth button does nothing when logged out. When logged in, it unlinks an
            // authenticated box or offers the authentication flow.
            if (VodPreferences.getInstance(ActivitySettings.this).isLoggedIn()) {
                if (VodPreferences.getInstance(this).isStbAuth()) {
                    requestDisableAuth();

                } else {
                    showStbAuthDialog();
                }
            }

        } else if(id == R.id.payment_history) {
           // Each web page below opens through startWebViewActivity with a fixed title and
           // address.
           startWebViewActivity("결제 내역", "https://ssl.tvservice.example/mobile/view_premium_step1.etv");

        } else if(id == R.id.change_user_info) {
            startWebViewActivity("개인 정보 수정하기", "https://ssl.tvservice.example/mobile/edit_myinfo_step2.etv");

        } else if (id == R.id.btn_notice) {
            startWebViewActivity("공지사항", "http://www.tvservice.example/mobile_v2/bbs_list.etv?code=introduce");

        } else if (id == R.id.btn_faq) {
            startWebViewActivity("FAQ", "http://www.tvservice.example/mobile_v2/bbs_list.etv?code=qna");

        } else if (id == R.id.user_privacy) {
            startWebViewActivity("개인정보 처리 방침", "http://www.tvservice.example/m_privacy/m_join2.etv");

        } else if(id == R.id.service_info) {
            startWebViewActivity("이용약관", "http://www.tvservice.example/m_privacy/m_join1.etv");

        } else if (id == R.id.btn_inquiry) {
            startActivity(new Intent(ActivitySettings.this, InquiryActivity.class));

        } else if(id == R.id.version_info) {
            startActivity(new Intent(ActivitySettings.this, VersionInfoActivity.class));

        } else if(id == R.id.clip_auto_play_off) {
            // A tap updates the images and saves the value at once; there is no separate save
            // step.
            setTVAutoPlayValue(false);

        } else if(id == R.id.clip_auto_play_on) {
            setTVAutoPlayValue(true);
        }
    }

    /**
     * 웹뷰 화면 보여주기
     *
     * @param title 타이틀바 텍스트
     * @param url 접근할 URL
     */
    private void startWebViewActivity(String title, String url) {
        Intent intent = new Intent(ActivitySettings.this, WebviewActivity.class);
        // The title and address are passed only as the string extras "WebviewTitle" and
        // "WebviewURL".
        intent.putExtra("WebviewTitle", title);
        intent.putExtra("WebviewURL", url);
        startActivity(intent);
    }

    /**
     * 로그인 및 STB 인증 정보 갱신
     */
    private void updateInfo() {

        TextView loginText = (TextView) findViewById(R.id.txt_login);
        TextView txtIdText = (TextView) findViewById(R.id.txt_id);
        TextView authText = (TextView) findViewById(R.id.txt_auth);
        TextView btnAuthText = (TextView) findViewById(R.id.btn_auth);

        // The logged-in branch fills all four views. The logged-out branch resets only the login
        // and auth labels, so the id text and the auth button keep what they showed before.
        if (VodPreferences.getInstance(this).isLoggedIn()) {

            UserModel userModel = VodPreferences.getInstance(this).getUserModel();

            loginText.setText("로그아웃");
            // The stored user model can be null while logged in; the id text is then left
            // unchanged.
            if (userModel != null) {
                txtIdText.setText(userModel.getEmail());
            }

            if (VodPreferences.getInstance(this).isStbAuth()) {
                authText.setText("인증됨");
                btnAuthText.setText("인증해지");
                // Colours are ARGB literals: 0xFFFF606B for the unlink label, 0xFF707CCB for the
                // authenticate label.
                btnAuthText.setTextColor(0xFFFF606B);

            } else {
                authText.setText("인증 안됨");
                btnAuthText.setText("인증하기");
                btnAuthText.setTextColor(0xFF707CCB);
            }

        } else {
            loginText.setText("로그인 하기");
            authText.setText("인증 안됨");
        }

        // Listeners are set again on every refresh, and this is where txt_id first gets one.
        btnAuthText.setOnClickListener(this);
        txtIdText.setOnClickListener(this);
        loginText.setOnClickListener(this);

        //TV예고편 자동재생 버튼 초기화
        setTVAutoPlayValue(getTVAutoPlayPref(this.getApplicationContext()));
    }

     /*
        * @function name : setTVAutoPlayValue
        * @description : TV예고편 자동재생 버튼 설정 함수.
        * */

    private void setTVAutoPlayValue(Boolean data){

        // Callers pass either a literal or the stored preference, so data is never null here. Each
        // call also saves the value, so applying the stored value on resume writes it back
        // unchanged.
        if(data) {
            autoPlayOff.setImageResource(R.drawable.autoplay_off_btn_n);
            autoPlayOn.setImageResource(R.drawable.autoplay_on_btn_s);
            setTVAutoPlayPref(getApplicationContext(), true);
        } else {
            autoPlayOff.setImageResource(R.drawable.autoplay_off_btn_s);
            autoPlayOn.setImageResource(R.drawable.autoplay_on_btn_n);
            setTVAutoPlayPref(getApplicationContext(), false);
        }
    }

     /*
        * @function name : setTVAutoPlayPref
        * @description : 설정 값 입력 함수
        * */
    private void setTVAutoPlayPref(Context context, Boolean values){

        // The default shared preferences file is used, so any reader of key "TVAutoPlay" in that
        // file sees this value.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor =  prefs.edit();

        editor.putBoolean("TVAutoPlay", values);
        // commit writes synchronously on the calling thread, which here is the main thread.
        editor.commit();
    }

     /*
        * @function name : getTVAutoPlayPref
        * @description : 설정 값 조회 함수
        * */
    private Boolean getTVAutoPlayPref(Context context){

        // If the key was never written, the default true is returned, so auto-play starts on for a
        // first run.
        Boolean values = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TVAutoPlay", true);
        return values;
    }

    /**
     * 로그인 다이얼로그 보여주기
     */
    private void showLogInDialog() {

        // Confirming opens the login screen; this screen shows the new state through updateInfo
        // when it resumes.
        CommonDialog dialog = new CommonDialog.Builder(this)
                .title(R.string.popup_title_login)
                .message(R.string.popup_message_login)
                .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 로그 아웃 다이얼로그 보여주기
     */
    private void showLogOutDialog() {

        new CommonDialog.Builder(this)
                .title("로그아웃")
                .message("로그아웃 하시겠습니까?")
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // logout clears the stored login state before updateInfo reads it, and
                        // then the activity closes.
                        VodPreferences.getInstance(ActivitySettings.this).logout();
                        ToastHelper.show(R.string.toast_logout_complete);
                        updateInfo();
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * STB 인증 다이얼로그 보여주기
     */
    private void showStbAuthDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The layout is inflated with no parent because the dialog hosts it as its content view.
        View view = layoutInflater.inflate(R.layout.layout_auth_dialog, null);

        CommonDialog dialog = new CommonDialog.Builder(this)
                .title(R.string.dialog_title_vod_service)
                .setContentView(view)
                .negativeText(R.string.close_btn)
                .positiveText(R.string.do_auth)
                .positiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outcome of authentication reaches this screen through onResume and
                        // updateInfo.
                        startActivity(SetTopBoxAuthActivity.createIntent(getApplicationContext()));
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * STB 인증해지 요청
     */
    private void requestDisableAuth() {

        // deleteDevice emits a status string, and the local model changes only when ApiValidator
        // accepts it. Errors go to ErrorHandler, and a status that is not ok is dropped without a
        // message.
        UserDataManager.getInstance(this).deleteDevice().subscribe(new Action1<String>() {
            @Override
            public void call(String isOk) {
                if (ApiValidator.isOk(isOk)) {
                    ToastHelper.show("인증이 해제 되었습니다.");
                    // The stored model is changed before updateInfo refreshes the labels.
                    onResponseDisableAuth();
                    updateInfo();
                }
            }
        }, new ErrorHandler(this));
    }

    /** 인증해지 반영 */
    private void onResponseDisableAuth() {

        // Sets the auth flag of the stored user model to "N" and saves it back. With no stored
        // model, setUserModel receives null.
        VodPreferences preferences = VodPreferences.getInstance(this);

        UserModel userModel = preferences.getUserModel();

        if (userModel != null) {
            userModel.setStbAuth("N");
        }

        preferences.setUserModel(userModel);
    }

}
