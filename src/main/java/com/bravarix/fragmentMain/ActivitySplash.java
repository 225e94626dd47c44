/*
 * Runs the launch sequence: it checks the network and Google Play services, walks the user through
 * granting storage and phone-state permissions on Android 6.0 and later, then fetches auth info,
 * settings and categories from the server before choosing between an update dialog and the home
 * screen. Each onResume repeats the checks until RequestAuthInfo sets authRequested; after that,
 * only the async task callbacks drive the flow. Auth must succeed before RequestAPI runs, because
 * both of its requests send the API key that the auth callback stores on the shared application
 * object. Push channel and deep-link extras are captured from the launch or new intent and
 * forwarded to ActivityMainHome on every path that opens it.
 */
package com.bravarix.fragmentMain;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bravarix.BravaRixApplication;
import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.OnTaskCompleteListener;
import com.bravarix.R;
import com.bravarix.commonUI.CustomDialog;
import com.bravarix.commonUI.WebviewActivity;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.jsonInfo.authInfo.AuthInfo;
import com.bravarix.jsonInfo.authInfo.AuthParser;
import com.bravarix.jsonInfo.authInfo.ButtonInfo;
import com.bravarix.jsonInfo.authInfo.DialogInfo;
import com.bravarix.jsonInfo.categoryInfo.CategoryParser;
import com.bravarix.jsonInfo.settingInfo.SettingParser;
import com.bravarix.hcnvod.util.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

/**
 * Registers itself on the application's activity stack and writes its results (AuthInfo, API_KEY,
 * SettingInfo, CategoryList) onto BravaRixApplication, so they outlive this activity.
 */
public class ActivitySplash extends Activity {

    /**
     * Application singleton set in onCreate; it supplies the server URLs and the permission list,
     * and receives the parsed server data.
     */
    private BravaRixApplication app;

    private static final String TAG = ActivitySplash.class.getCanonicalName();

    /**
     * Full-screen splash image; checkPermission swaps in the permission guide picture and
     * RequestAuthInfo hides it.
     */
    private ImageView bgImage;
    /**
     * The single action button under the permission guide; each checkPermission pass replaces its
     * text and click listener so it either prompts again or opens app settings.
     */
    private Button confirmBtn;

    //Push , Deeplink param
    private String pushDeepLink;
    private boolean ongoningPermissionAccess = false;
    /**
     * Set when the auth request starts and never cleared in this class, so later resumes skip
     * every check and the server calls run at most once per instance.
     */
    private boolean authRequested = false;
    /**
     * Starts empty, but handleIntent overwrites it with the extra, or with null when the extra is
     * absent.
     */
    private String pushChannelNumber = "";

    /**
     * Only the push fields are refreshed; getIntent() still returns the first intent because
     * setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.LogDebug(TAG, "onNewIntent()");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = BravaRixApplication.getInstance(getApplicationContext());
        app.addActivityStack(this);

        bgImage = (ImageView) findViewById(R.id.splash_imageview);

        confirmBtn = (Button) findViewById(R.id.permission_confirm_btn);

        // Push extras are read before the first onResume, so they are already in place whichever
        // path later opens the home screen.
        handleIntent(getIntent());

        // Lets the splash layout use the whole screen; onWindowFocusChanged adds the fullscreen
        // layout UI flag on top of this.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves the previous push values as they were.
        if (intent == null) return;

        // getStringExtra returns null for a missing key, so a launch without push data sets both
        // fields to null.
        pushChannelNumber = intent.getStringExtra("channelNumber");
        pushDeepLink = intent.getStringExtra("deepLink");

        LogUtil.LogInfo(TAG, "channelNember : " + pushChannelNumber + ", pushDeepLink : " + pushDeepLink);
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including the return from the permission prompt or the
        // settings screen, so the whole check is repeated each time until the auth request starts.
        super.onResume();

        // Without this guard, any resume after the auth request (for example after a browser
        // opened from an update button) would send the auth request again.
        if (authRequested) return;

        LogUtil.LogInfo(TAG, "#### 네트워크 상태 ==>  app.getNetworkState() = " + app.getNetworkState() + " ####");
        // A state of -1 stops the flow here, and the error dialog's only button closes the
        // activity and kills the process; any other value goes on to the Play services check.
        if(app.getNetworkState() == -1) {
            showErrorDialog("에러","네트워크 연결 상태를 확인해 주세요.");
        }else{
            // When Play services are unavailable, checkGooglePlayServices shows its own dialog and
            // returns false, so nothing else happens on this resume.
            if (checkGooglePlayServices(true)) {
                int sdk = Build.VERSION.SDK_INT;
                LogUtil.LogInfo(TAG, "Android SDK version ==> " + sdk);
                // Runtime permissions exist only from API 23; older versions grant them at install
                // time, so they go straight to the auth request.
                if (sdk >= 23) { // android 6.0 (SDK 23 : MARSHMALLOW.) 체크
                    checkPermission();
                } else {
                    RequestAuthInfo();
                }
            }
        }
    }


    /**
     * Decides what the confirm button does from the two current grants and each permission's
     * stored denial history. With both granted it calls RequestAuthInfo; otherwise it only
     * configures the button and waits, and the next onResume after the prompt or the settings
     * screen runs this again with fresh grants. Request code 100 tags the combined
     * app.dangerPermissions request, 200 the storage-only request and 300 the phone-only request.
     */
    private void checkPermission() {

        LogUtil.LogInfo(TAG, "checkPermission() 권한체크...");

        // The guide image and button are shown on every pass, even when both permissions turn out
        // granted; RequestAuthInfo hides them again in that case.
        bgImage.setImageResource(R.drawable.user_permission);
        bgImage.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);

        final SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = prf.edit();

        boolean storagePermission = getStoragePermission();
        boolean readPhonePermission = getReadPhonePermission();

        // These keys persist across launches and are only ever set to true here, so once a
        // rationale has been seen, the denial history stays recorded.
        boolean prfStorageState = prf.getBoolean("storageDenied", false); //저장소 읽기쓰기 거부 이력 여부
        boolean prfReadPhoneState = prf.getBoolean("readPhoneDenied", false); // Phone 상태 읽기 거부 이력 여부

        // shouldShowRequestPermissionRationale is true after a plain denial, and false both before
        // the first request and after the user chose not to be asked again, so on its own it
        // cannot tell a first run from a permanent denial; the stored flags settle that.
        boolean isStorageState = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isReadPhoneState = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);

        LogUtil.LogDebug(TAG, "prf : 거부한 적이 있으면 true. / is : 처음 거부시, 설정에서 비활성화 시 true. 다시 묻지 않기 선택 후 거부시 다시 false.");
        LogUtil.LogInfo(TAG, "prfStorageState = " + prfStorageState + "   isStorageState = " + isStorageState );
        LogUtil.LogInfo(TAG, "prfReadPhoneState = " + prfReadPhoneState + "   isReadPhoneState = " + isReadPhoneState );

        //prf 값 세팅 (거부 이력을 true로 저장)
        if(isStorageState) {
            // The flags are written after prfStorageState and prfReadPhoneState were read, so the
            // branches below see the history from before this pass; a denial seen now takes effect
            // on the next pass.
            editor.putBoolean("storageDenied", true);
            editor.commit();
            LogUtil.LogDebug(TAG, "storageDenied true로 commit..");
        }

        if(isReadPhoneState) {
            editor.putBoolean("readPhoneDenied", true);
            editor.commit();
            LogUtil.LogDebug(TAG, "readPhoneDenied true로 commit..");
        }

        final CustomDialog permissionDialog = new CustomDialog(this);


        //전체권한 모두 off.
        if(storagePermission == false && readPhonePermission == false){

            //전부 권한 체크없이 들어온 경우
            View.OnClickListener LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    ActivityCompat.requestPermissions( ActivitySplash.this, app.dangerPermissions, 100);
                }
            };

            // In this case the default is to request app.dangerPermissions with code 100; the
            // settings listener below replaces it only when both permissions are permanently
            // denied.
            confirmBtn.setText("확인");
            confirmBtn.setOnClickListener(LeftBtnListener);


            // 권한 체크 팝업에서 거부 클릭후 설정 비활성화 시 ( 양쪽다 비활성화 )
            if ( prfStorageState ) {
                // A stored denial with no rationale means the system will not show the prompt
                // again, so only the settings screen can grant it; here both permissions must be
                // in that state. For example, prf=true and is=false for storage and phone gives
                // the settings button, but if only storage is in that state, the button still asks
                // again.
                if ( isStorageState == false)
                    if ( prfReadPhoneState ) {
                        if ( isReadPhoneState == false) {
                            View.OnClickListener LeftBtnListener1 = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // APPLICATION_DETAILS_SETTINGS with a package: URI opens this
                                    // app's own info page, where the user can switch the
                                    // permissions on by hand.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            .setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 1);
                                }
                            };
                            confirmBtn.setText("설정으로 이동");
                            confirmBtn.setOnClickListener(LeftBtnListener1);
                        }
                    }
            }
            ongoningPermissionAccess = true;
        }
        //전화권한만 off 했을 경우...
        else if(storagePermission == true && readPhonePermission == false){

            // Only phone state is missing, so the prompt asks for READ_PHONE_STATE alone, with
            // code 300.
            View.OnClickListener LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    if (readPhonePermission == false) {
                        ActivityCompat.requestPermissions(ActivitySplash.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 300);
                    }
                }
            };

            // Under a stored denial, the inner condition is true for either value of the rationale
            // flag, so any recorded phone-state denial sends the button to settings instead of the
            // prompt.
            if ( prfReadPhoneState ) {
                if ( isReadPhoneState == false
                        || (prfReadPhoneState == true && isReadPhoneState == true ) ) {
                    View.OnClickListener LeftBtnListener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    .setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1);
                        }
                    };
                    confirmBtn.setText("설정으로 이동");
                    confirmBtn.setOnClickListener(LeftBtnListener1);
                }
            }

            ongoningPermissionAccess = true;

        }
        //저장소 권한만 off 했을 경우.
        else if(storagePermission == false && readPhonePermission == true){
            // Only storage is missing, so the prompt asks for WRITE_EXTERNAL_STORAGE alone, with
            // code 200.
            View.OnClickListener LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    ActivityCompat.requestPermissions(ActivitySplash.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            };

            // 정상적으로 거부시 (경우1), 거부후 다시 물어볼때 (경우2)
            if ( prfStorageState == true && isStorageState == false
                    || (prfStorageState == true && isStorageState == true ) ) {
                // Both listed cases reduce to prfStorageState being true, so a storage denial
                // recorded on an earlier pass always routes the button to settings.
                View.OnClickListener LeftBtnListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1);
                    }
                };

                confirmBtn.setText("설정으로 이동");
                confirmBtn.setOnClickListener(LeftBtnListener1);
            }
            ongoningPermissionAccess = true;
        }
        else {
            // Both permissions are granted: the guide gets hidden and the server flow starts.
            RequestAuthInfo();
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted; the first
     * checkSelfPermission call only feeds the log.
     */
    private boolean getStoragePermission() {
        Boolean getPermission = false;
        LogUtil.LogError(TAG, "checkSelfPermission >> WRITE_EXTERNAL_STORAGE = " + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPermission = true;
        }
        return getPermission;
    }

    /**
     * Returns true only when READ_PHONE_STATE is currently granted; as above, the logged call is
     * separate from the tested one.
     */
    private boolean getReadPhonePermission() {
        Boolean getPermission = false;
        LogUtil.LogError(TAG, "checkSelfPermission >> READ_PHONE_STATE = " + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            getPermission = true;
        }
        return getPermission;
    }

    /**
     * Only logs the outcome. The flow continues because closing the system prompt resumes the
     * activity, and onResume then calls checkPermission again with the new grants.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        LogUtil.LogDebug(TAG, "onRequestPermissionsResult..  requestCode = " + requestCode);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode){
            case 100:
                // Case 100 reads two entries and labels them by position, so the labels match only
                // if app.dangerPermissions lists phone state first and storage second.
                if (grantResults.length > 0) {
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) { LogUtil.LogDebug(TAG, "READ_PHONE_STATE 허용"); }
                    if(grantResults[0] == PackageManager.PERMISSION_DENIED) { LogUtil.LogDebug(TAG, "READ_PHONE_STATE 거부"); }
                    if(grantResults[1] == PackageManager.PERMISSION_GRANTED) { LogUtil.LogDebug(TAG, "WRITE_EXTERNAL_STORAGE 허용"); }
                    if(grantResults[1] == PackageManager.PERMISSION_DENIED) { LogUtil.LogDebug(TAG, "WRITE_EXTERNAL_STORAGE 거부"); }
                }
                break;
            case 200:
                if (grantResults.length > 0) {
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) { LogUtil.LogDebug(TAG, "WRITE_EXTERNAL_STORAGE 허용"); }
                    if(grantResults[0] == PackageManager.PERMISSION_DENIED) { LogUtil.LogDebug(TAG, "WRITE_EXTERNAL_STORAGE 거부"); }
                }
                break;
            case 300:
                if (grantResults.length > 0) {
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) { LogUtil.LogDebug(TAG, "READ_PHONE_STATE 허용"); }
                    if(grantResults[0] == PackageManager.PERMISSION_DENIED) { LogUtil.LogDebug(TAG, "READ_PHONE_STATE 거부"); }
                }
                break;
        }

    }

    /**
     * Sets authRequested first, so a resume during the network call cannot start a second request,
     * then sends partner, platform, device and version to the auth URL. On a non-zero error code
     * the user can only close the app. On success the key is copied into app.API_KEY and
     * VodDefines.API_KEY_EVERYON before RequestAPI, which sends it.
     */
    private void RequestAuthInfo() {

        LogUtil.LogDebug(TAG, "RequestAuthInfo()");
        authRequested = true;

        bgImage.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);

        // A fixed value sent as the version parameter; it is separate from the installed
        // versionName that RequestAPI compares later.
        String version = "2.0.20";

        GetJsonFileAsyncTask authTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String jsonStr) {
                LogUtil.LogInfo(TAG, "authTask => " + jsonStr);

                AuthParser authParser = new AuthParser();
                AuthInfo inputInfo = authParser.parsingAuthInfo(jsonStr);

                if (inputInfo.getErrorCode() != 0) {
                    showErrorDialog("에러","서버와의 연결에 문제가 발생하였습니다. \n잠시 후에 다시 시도해 주세요. \n ErrorCode : " +inputInfo.getErrorCode());
                } else {
                    app.AuthInfo = authParser.parsingAuthInfo(jsonStr);

                    app.API_KEY = app.AuthInfo.getAPI_KEY();
                    VodDefines.API_KEY_EVERYON = app.AuthInfo.getAPI_KEY();
                    RequestAPI();
                }
            }
        });

        authTask.setParameter("partner", "everyon");
        authTask.setParameter("platform", "android");
        authTask.setParameter("device", "phone");
        authTask.setParameter("version", version);

        authTask.execute(new String[]{ app.AUTH_INFO_GET_SERVER_URL });
    }


    /**
     * Fires the settings and category requests one after the other, both keyed by app.API_KEY.
     * Only the category callback moves the app on, and it does not wait for the settings callback.
     */
    private void RequestAPI(){

        LogUtil.LogDebug(TAG, "RequestAPI()");

        // 설정 API 부르기 (이용방법 이미지)
        GetJsonFileAsyncTask settingTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String jsonStr) {
                LogUtil.LogInfo(TAG, "settingTask = " + jsonStr);

                app.SettingInfo = new SettingParser().parsingSettingInfo(jsonStr);
            }
        });

        settingTask.setParameter("api_key", app.API_KEY);

        settingTask.execute(new String[]{ app.SETTING_INFO_GET_SERVER_URL });

        // 카테고리 API 부르기
        GetJsonFileAsyncTask categoryTask = new GetJsonFileAsyncTask(new OnTaskCompleteListener() {
            @Override
            public void onTaskComplete(String jsonStr) {
                LogUtil.LogError(TAG, "categoryTask = " + jsonStr);

                CategoryParser parser = new CategoryParser();
                app.CategoryList = parser.parsingCategoryInfo(jsonStr);

                // If the list is empty, the loop body never runs, so neither the version check nor
                // any navigation happens from this callback.
                final int categories_size = app.CategoryList.getCategories().size();

                LogUtil.LogInfo(TAG, "총 카테고리 수 => " + categories_size);

                for (int i = 0; i < categories_size; i++) {
                    String category_id = app.CategoryList.getCategories().get(i).getCategoryId();

                    LogUtil.LogInfo(TAG, i + "번째 category_id => " + category_id);

                    // The version decision runs only on the last iteration, so it happens once,
                    // after every category id has been logged.
                    if (i == categories_size -1)
                    {
                        String currentVersion = "";

                        PackageInfo pInfo = null;
                        // If the package lookup fails, currentVersion stays empty;
                        // needToShowUpdateDialog returns false for an empty client version, so
                        // this path ends on the home screen.
                        try {
                            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                            currentVersion = pInfo.versionName;
                            LogUtil.LogDebug(TAG, "현재 app 버젼 ==> " + currentVersion);
                        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        LogUtil.LogDebug(TAG, "서버의 Min 버젼 => " + app.AuthInfo.getMinimumVersionInfo().getVersion());
                        LogUtil.LogDebug(TAG, "서버의 Curr 버젼 => " + app.AuthInfo.getCurrentVersionInfo().getVersion());

                        // An exact match with the server's current version means no update is
                        // offered. Otherwise the minimum-version dialog takes priority, and the
                        // current-version dialog appears only when the server sets show_dialog to
                        // 1. Example: installed 2.0.1, minimum 2.1.0, current 2.2.0 gives a
                        // mismatch, the minimum is higher at the second part, so the minimum
                        // dialog shows.
                        if ( app.AuthInfo.getCurrentVersionInfo().getVersion().equals( currentVersion ) == false) {
                            if (needToShowUpdateDialog(app.AuthInfo.getMinimumVersionInfo().getVersion(), currentVersion)) {
                                DialogInfo dialogInfo = app.AuthInfo.getMinimumVersionInfo().getDialogInfo();

                                String title = dialogInfo.getTitle();
                                String text = dialogInfo.getBody();
                                ArrayList<ButtonInfo> btnInfos = dialogInfo.getButtonInfos();

                                showUpdateDialog(title, text, btnInfos);
                                // Leaves the loop, which is on its last pass anyway; from here the
                                // dialog buttons decide where the user goes.
                                break;
                            }
                            else if (needToShowUpdateDialog(app.AuthInfo.getCurrentVersionInfo().getVersion(), currentVersion)
                                    && app.AuthInfo.getCurrentVersionInfo().getShowDialog() == 1) {
                                LogUtil.LogInfo(TAG, "Curr 버젼의 show_dialog 가 1 이다..");
                                DialogInfo dialogInfo = app.AuthInfo.getCurrentVersionInfo().getDialogInfo();

                                String title = dialogInfo.getTitle();
                                String text = dialogInfo.getBody();
                                ArrayList<ButtonInfo> btnInfos = dialogInfo.getButtonInfos();

                                showUpdateDialog(title, text, btnInfos);
                                break;
                            }
                            else {
                                // Reached when the app is not behind the minimum version, and is
                                // either not behind the current one or the server asked for no
                                // dialog.
                                Intent intent = new Intent(getApplicationContext(), ActivityMainHome.class);
                                intent.putExtra("channelNumber", pushChannelNumber);
                                intent.putExtra("deepLink", pushDeepLink);

                                startActivity(intent);
                                // finish() takes the splash off the back stack, so back from the
                                // home screen does not return here.
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ActivityMainHome.class);
                            intent.putExtra("channelNumber", pushChannelNumber);
                            intent.putExtra("deepLink", pushDeepLink);

                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });

        categoryTask.setParameter("api_key", app.API_KEY);

        categoryTask.execute(new String[]{ app.CATEGORY_GET_SERVER_URL });
    }

    /**
     * Compares dotted versions part by part as integers, and returns true only when the server is
     * higher at the first part where they differ. Comparison stops at the shorter length, so 2.0
     * against 2.0.1 counts as equal and returns false. Example: server 2.1.0 against client 2.0.20
     * gives 2 = 2, then 1 > 0, so true; server 2.0.5 against client 2.1 stops at 0 < 1 and returns
     * false.
     */
    private boolean needToShowUpdateDialog(String serverVersion, String clientVersion){
        boolean retVal = false;

        // An empty or null version on either side means no dialog.
        if ( TextUtils.isEmpty( serverVersion ) || TextUtils.isEmpty( clientVersion)) return retVal;

        // The dot is wrapped in a character class because split takes a regex, and a bare dot
        // would match every character.
        String[] serverVersions = serverVersion.split("[.]");
        String[] clientVersions = clientVersion.split("[.]");

        for (int i = 0 ; i < serverVersions.length && i < clientVersions.length ; i++){
            String serverItem = serverVersions[i];
            String clientItem = clientVersions[i];

            // A non-numeric part is logged and skipped, and the loop moves to the next position;
            // e.g. 2.0b.3 against 2.0.1 skips the second part and then finds 3 > 1.
            try{
                int serverVersionItem = Integer.valueOf(serverItem);
                int clientVersionItem = Integer.valueOf(clientItem);

                if ( serverVersionItem > clientVersionItem ) {
                    retVal = true;
                    break;
                }
                // 상위 자리에서 클라이언트가 더 높으면 이후 자리는 비교하지 않는다
                if ( serverVersionItem < clientVersionItem ) {
                    break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    /**
     * Maps the first two server buttons to the left and right dialog buttons; later entries are
     * ignored, and a missing or null entry leaves that side with empty text and no listener. Each
     * button runs its link action and then finishes the splash, and touching outside does not
     * close the dialog.
     */
    public void showUpdateDialog(String title, String text, final ArrayList<ButtonInfo> btnInfos) {

        CustomDialog customDialog = new CustomDialog(this);

        String leftbtnText = "";
        String rightBtnText = "";

        View.OnClickListener LeftBtnListener = null;
        View.OnClickListener RightBtnListener = null;

        if (btnInfos.size() > 0 && btnInfos.get(0) != null) {
            LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkAction( btnInfos.get(0) );
                    finish();
                }
            };

            LogUtil.LogDebug(TAG, "btnInfos.get(0) " +  btnInfos.get(0).getBtnAction() + "  " + btnInfos.get(0).getBtnParam());

            leftbtnText = btnInfos.get(0).getBtnText();
        }

        if (btnInfos.size() > 1 && btnInfos.get(1) != null) {
            RightBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkAction( btnInfos.get(1) );
                    finish();
                }
            };

            LogUtil.LogDebug(TAG, "btnInfos.get(1) " +  btnInfos.get(1).getBtnAction() + "  " + btnInfos.get(1).getBtnParam());
            rightBtnText = btnInfos.get(1).getBtnText();
        }

        customDialog.questionDialog(title, text, leftbtnText, rightBtnText, LeftBtnListener, RightBtnListener);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Skipped while the activity is finishing, so no dialog is attached to an activity that is
     * going away. The close button finishes the activity and then ends the whole process through
     * processKill.
     */
    public void showErrorDialog(String title, String message) {

        if(!isFinishing()){
            CustomDialog customDialog = new CustomDialog(this);

            String leftbtnText = getString(R.string.close);
            String rightBtnText = "";

            View.OnClickListener LeftBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    processKill();
                }
            };

            View.OnClickListener RightBtnListener = null;

            customDialog.questionDialog(title, message, leftbtnText, rightBtnText, LeftBtnListener, RightBtnListener);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
        }
    }

    /**
     * Dispatches on the button's action string; the param is a market URI, a web URL or a phone
     * number depending on the action. A null action does nothing at all, and an unrecognized one
     * falls back to the home screen. Only GO_MARKET catches ActivityNotFoundException.
     */
    public void linkAction(ButtonInfo buttonInfo){
        if ( buttonInfo == null ) {
            LogUtil.LogError(TAG, "ButtonInfo 가 NULL !! ");
            return;
        }

        String action = buttonInfo.getBtnAction();
        String title = buttonInfo.getBtnText();
        String pram = buttonInfo.getBtnParam();

        if ( action != null ) {
            LogUtil.LogInfo(TAG,"action = " + action + "   pram = " + pram + "   title = " + title);

            if (action.equals("GO_MARKET")) {
                String uri = pram;
                Uri marketUri = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                // 새 태스크로 실행하는 플래그 설정
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                //앱실행
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("GO_HOME")) {
                Intent intent = new Intent(getApplicationContext(), ActivityMainHome.class);
                intent.putExtra("channelNumber", pushChannelNumber);
                intent.putExtra("deepLink", pushDeepLink);

                startActivity(intent);
                finish();
            } else if (action.equals("RUN_INNER_BROWSER")) {
                // The button text becomes the in-app browser's title and the param becomes its
                // URL.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("WebviewTitle", title);
                intent.putExtra("WebviewURL", pram);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            } else if (action.equals("RUN_OUTER_BROWSER")) {
                Uri u = Uri.parse(pram);
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if (action.equals("CALL")) {

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                String call = "tel:" + pram;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(call));

                // 새 태스크로 전화 앱을 실행하는 플래그 설정
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                //TODO 하위 다른 액션 들어왔을경우 어디로 이동시킬건지
                LogUtil.LogInfo(TAG, "action이 없어서 일단 홈으로..");
                Intent intent = new Intent(getApplicationContext(), ActivityMainHome.class);
                intent.putExtra("channelNumber", pushChannelNumber);
                intent.putExtra("deepLink", pushDeepLink);

                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Kills this app's own process by its pid, which takes every other activity and all in-memory
     * application state with it.
     */
    public void processKill(){
        LogUtil.LogError(TAG, "processKill()... ");

        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);

        super.onBackPressed();
        LogUtil.LogError(TAG, "processKill()... finish..");
    }


    /**
     * Runs on every focus change, re-applying the layout-fullscreen flag after dialogs or other
     * windows take focus, and hides the action bar when the theme provides one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Otherwise, when showDialog is set, it shows
     * Play services' own resolution dialog with request code 0, and cancelling that dialog
     * finishes the activity; onResume always passes true.
     */
    private boolean checkGooglePlayServices(boolean showDialog) {
        boolean playServiceAvailable = false;
        int isAvailable = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (isAvailable == ConnectionResult.SUCCESS) {
            playServiceAvailable = true;
        } else {
            if (showDialog) {
                GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 0,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        }).show();
            }
        }
        return playServiceAvailable;
    }
}
