/*
 * Persists app settings and the signed-in user's data in one named preference store. Model objects
 * and the search list are stored as Gson JSON strings and parsed again on every read. Login state
 * comes only from whether the stored user model parses to non-null, so logout clears it by writing
 * null. getDeviceId returns its empty default until initDeviceId has stored an id.
 */
package com.bravarix.hcnvod.preferences;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bravarix.hcnvod.model.common.AppIdModel;
import com.bravarix.hcnvod.model.user.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class VodPreferences extends BasePreferences {

    private static final String PREF = "VodPreferences";
    private static final String KEY_ALLOW_MOBILE_NETWORK = "ALLOW_MOBILE_NETWORK";
    private static final String KEY_SKIP_VERSION = "KEY_SKIP_VERSION";
    private static final String KEY_DEBUG_API_URL = "KEY_DEBUG_API_URL";
    private static final String KEY_DEBUG_WEB_URL = "KEY_DEBUG_WEB_URL";
    private static final String KEY_APP_ID_MODEL = "KEY_APP_ID_MODEL";
    private static final String KEY_DEVICE_ID_KEY = "DEVICE_ID_KEY";
    private static final String KEY_USER_MODEL = "KEY_USER_MODEL";
    private static final String KEY_POPUP_NOT_SEE_TODAY = "KEY_POPUP_NOT_SEE_TODAY";
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_ID_AND_PW = "KEY_ID_AND_PW";
    private static final String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";
    private static final String KEY_TEMP_TERMS_BUSINESS_ALLIANCE = "KEY_TEMP_TERMS_BUSINESS_ALLIANCE";

    private static VodPreferences instance;

    /**
     * The first call's context fixes the shared instance, and later calls ignore their context.
     */
    public static VodPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new VodPreferences(context, PREF);
        }
        return instance;
    }

    public VodPreferences(Context context, String name) {
        super(context, name);
    }

    /**
     * A null model is stored as Gson's text "null", which getUserModel parses back to null, so
     * isLoggedIn turns false. The saved id, the id/password value and the search history are left
     * as they are.
     */
    public void logout() {
        setSkipVersion(0);
        setUserModel(null);
    }

    public String getDeviceId() {
        return (String) get(KEY_DEVICE_ID_KEY, "");
    }

    /**
     * getDeviceUUID reuses an already stored id, so repeated calls keep the same value.
     */
    public void initDeviceId(Context context) {
        put(KEY_DEVICE_ID_KEY, getDeviceUUID(context));
    }

    private String getDeviceUUID(Context context) {
        UUID uuid = null;
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                // For this one listed ANDROID_ID value, or below Android M, a random UUID is used.
                // Otherwise the UUID is name-based on the UTF-8 bytes of the ANDROID_ID, so the
                // same ANDROID_ID always yields the same id.
                if ("9774d56d682e549c".equals(androidId) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    uuid = UUID.randomUUID();
                } else {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // UUID.fromString throws IllegalArgumentException if the stored text is not in UUID
            // form.
            uuid = UUID.fromString(deviceId);
        }
        // The result is empty only if the encoding lookup threw and no UUID was made.
        return uuid != null ? uuid.toString() : "";
    }

    public boolean isAllowMobileNetwork() {
        return (boolean) get(KEY_ALLOW_MOBILE_NETWORK, false);
    }

    public void setAllowMobileNetwork(boolean allowMobileNetwork) {
        put(KEY_ALLOW_MOBILE_NETWORK, allowMobileNetwork);
    }

    public void setSkipVersion(int version) {
        put(KEY_SKIP_VERSION, version);
    }

    /**
     * When nothing is stored, this returns 0, the same value logout writes.
     */
    public int getSkipVersion() {
        Object skipVer = get(KEY_SKIP_VERSION);
        return skipVer == null ? 0 : (int) skipVer;
    }

    public void setDebugApiUrl(String url) {
        put(KEY_DEBUG_API_URL, url);
    }

    public String getDebugApiUrl() {
        return (String) get(KEY_DEBUG_API_URL);
    }

    public void setDebugWebUrl(String url) {
        put(KEY_DEBUG_WEB_URL, url);
    }

    public String getDebugWebUrl() {
        return (String) get(KEY_DEBUG_WEB_URL);
    }

    public String getEmail() {
        return getUserModel() != null ? getUserModel().getEmail() : "";
    }

    public String getId() {
        // When logged out, this returns the literal "userId" rather than null.
        return getUserModel() != null ? getUserModel().getUserNo() : "userId";
    }

    public void setAppIdModel(AppIdModel appIdModel) {
        Gson gson = new Gson();
        String json = gson.toJson(appIdModel);
        put(KEY_APP_ID_MODEL, json);
    }

    public String getAppId() {
        AppIdModel appIdModel = getAppIdModel();
        return appIdModel == null ? "" : appIdModel.getAppId();
    }

    @Nullable
    public AppIdModel getAppIdModel() {
        String json = (String) get(KEY_APP_ID_MODEL, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, AppIdModel.class);
    }


    public void setUserModel(UserModel userModel) {
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        put(KEY_USER_MODEL, json);
    }

    public boolean isLoggedIn() {
        return getUserModel() != null;
    }

    public boolean isStbAuth() {
        return getUserModel() != null && TextUtils.equals("Y", getUserModel().getStbAuth());
    }

    /**
     * Each call parses the JSON anew, so callers such as getEmail and getId parse it twice per
     * call.
     */
    @Nullable
    public UserModel getUserModel() {
        String json = (String) get(KEY_USER_MODEL, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, UserModel.class);
    }

    /**
     * This stores the next local midnight. For example, a call at 15:30 on day D stores D+1 at
     * 00:00:00.000.
     */
    public void setNotSeeToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);

        put(KEY_POPUP_NOT_SEE_TODAY, calendar.getTimeInMillis());
    }

    public boolean isNotSeeToday() {
        long timeInMillis = (long) get(KEY_POPUP_NOT_SEE_TODAY, 0L);
        if (timeInMillis <= 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();

        Calendar lastHidedCal = Calendar.getInstance();
        lastHidedCal.setTimeInMillis(timeInMillis);

        // The check is strict, so with the example above it is true until 23:59:59.999 on D and
        // false from midnight onward.
        return now.before(lastHidedCal);
    }

    public String getMSo() {
        // When no user is stored, a fixed channel code is returned.
        return getUserModel() != null ? getUserModel().getChnlCode() : "4006";
    }

    public void setId(String id) {
        put(KEY_ID, id);
    }

    public String getSavedId() {
        return (String) get(KEY_ID, "");
    }

    public void setEncIdAndPw(String encIdPw) {
        put(KEY_ID_AND_PW, encIdPw);
    }

    public String getEncIdAndPw() {
        return (String) get(KEY_ID_AND_PW);
    }

    @NonNull
    public List<String> getSearchHistories() {
        List<String> searchHistories;
        String json = (String) get(KEY_SEARCH_HISTORY);
        // A null result here means the key was never written.
        if (json == null){
            searchHistories = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            searchHistories = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            // After clearSearchHistories the stored text is "null", which Gson parses to null, so
            // an empty list is returned instead.
            if(searchHistories == null) {
                searchHistories = new ArrayList<>();
            }
        }
        return searchHistories;
    }

    /**
     * This moves the text to the front and keeps at most five entries. For example, [a,b,c,d,e]
     * plus c gives [c,a,b,d,e]. Adding f instead gives [f,a,b,c,d,e], and trimming the last entry
     * leaves [f,a,b,c,d].
     */
    public void addSearchHistories(String text) {
        List<String> searchHistories = getSearchHistories();
        searchHistories.remove(text); // 중복제거
        searchHistories.add(0, text); // 최신컬럼
        if(searchHistories.size() > 5){   //최대 5건만
            searchHistories.remove(searchHistories.size()-1);
        }
        setSearchHistories(searchHistories);
    }

    /**
     * This stores Gson's "null" text, which getSearchHistories turns back into an empty list.
     */
    public void clearSearchHistories() {
        setSearchHistories(null);
    }

    private void setSearchHistories(List<String> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        put(KEY_SEARCH_HISTORY, json);
    }

    public void setTermsBusinessAlliance(boolean value) {
        put(KEY_TEMP_TERMS_BUSINESS_ALLIANCE, value);
    }

    public boolean getTermsBusinessAlliance() {
        return (boolean) get(KEY_TEMP_TERMS_BUSINESS_ALLIANCE, false);
    }
}
