/*
 * Exposes the sign-up screen's views as typed fields. These are an email field and two password
 * fields with clear buttons, name, birthday and phone text views, five consent check boxes with
 * three view links, and the sign-up button. The static block maps eighteen view ids to slots 1
 * through 18. The constructor asks mapBindings for nineteen slots, slot 0 being the root, and
 * casts each into its field. With no variables or observed fields, invalidateAll and
 * executeBindings only set and clear the pending flag.
 */
package com.bravarix.hcnvod.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravarix.hcnvod.R;

public class ActivitySignupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton btnEmailDelete;
    @NonNull
    public final ImageButton btnPw2Delete;
    @NonNull
    public final ImageButton btnPwDelete;
    @NonNull
    public final Button btnSignup;
    @NonNull
    public final TextView businessSeeBtn;
    @NonNull
    public final CheckBox checkAllTerms;
    @NonNull
    public final CheckBox checkBusinessAlliance;
    @NonNull
    public final CheckBox checkEvent;
    @NonNull
    public final CheckBox checkPrivacy;
    @NonNull
    public final CheckBox checkTerms;
    @NonNull
    public final TextView inputBirthday;
    @NonNull
    public final AppCompatEditText inputEmail;
    @NonNull
    public final TextView inputName;
    @NonNull
    public final AppCompatEditText inputPw;
    @NonNull
    public final AppCompatEditText inputPw2;
    @NonNull
    public final TextView inputTel;
    /**
     * Holds the pending-rebind bits under the instance lock; 0 means the views are up to date.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView privacySeeBtn;
    @NonNull
    public final TextView termsSeeBtn;

    public ActivitySignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 19 is the root plus the eighteen id entries. For example, R.id.btn_signup maps to 18, so
        // bindings[18] becomes btnSignup, and R.id.check_all_terms maps to 10 and gives
        // checkAllTerms.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnEmailDelete = (ImageButton) bindings[2];
        this.btnPw2Delete = (ImageButton) bindings[6];
        this.btnPwDelete = (ImageButton) bindings[4];
        this.btnSignup = (Button) bindings[18];
        this.businessSeeBtn = (TextView) bindings[16];
        this.checkAllTerms = (CheckBox) bindings[10];
        this.checkBusinessAlliance = (CheckBox) bindings[15];
        this.checkEvent = (CheckBox) bindings[17];
        this.checkPrivacy = (CheckBox) bindings[13];
        this.checkTerms = (CheckBox) bindings[11];
        // Slots 7 to 9 (birthday, name, phone) are cast to TextView rather than AppCompatEditText,
        // so code using these fields gets only TextView methods.
        this.inputBirthday = (TextView) bindings[8];
        this.inputEmail = (AppCompatEditText) bindings[1];
        this.inputName = (TextView) bindings[7];
        this.inputPw = (AppCompatEditText) bindings[3];
        this.inputPw2 = (AppCompatEditText) bindings[5];
        this.inputTel = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so this view no longer passes the tag check
        // in bind.
        this.mboundView0.setTag((Object) null);
        this.privacySeeBtn = (TextView) bindings[14];
        this.termsSeeBtn = (TextView) bindings[12];
        setRootTag(root);
        // Sets the flag to 1 over the initial -1 and schedules executeBindings, so
        // hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout defines no variables, so every variable id is refused.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are registered, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags inside the lock; no view is written because the layout has no binding
     * expressions.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from com.bravarix.R, not the imported com.bravarix.hcnvod.R that
        // supplies the view ids.
        return (ActivitySignupBinding) DataBindingUtil.inflate(inflater, com.bravarix.R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the result through bind.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_signup, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches only the activity_signup root. A null tag makes equals return false, so both a
        // missing tag and a wrong tag reach the RuntimeException.
        if ("layout/activity_signup_0".equals(view.getTag())) {
            return new ActivitySignupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot order follows the screen from email to sign-up button; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_email, 1);
        sViewsWithIds.put(R.id.btn_email_delete, 2);
        sViewsWithIds.put(R.id.input_pw, 3);
        sViewsWithIds.put(R.id.btn_pw_delete, 4);
        sViewsWithIds.put(R.id.input_pw2, 5);
        sViewsWithIds.put(R.id.btn_pw2_delete, 6);
        sViewsWithIds.put(R.id.input_name, 7);
        sViewsWithIds.put(R.id.input_birthday, 8);
        sViewsWithIds.put(R.id.input_tel, 9);
        sViewsWithIds.put(R.id.check_all_terms, 10);
        sViewsWithIds.put(R.id.check_terms, 11);
        sViewsWithIds.put(R.id.terms_see_btn, 12);
        sViewsWithIds.put(R.id.check_privacy, 13);
        sViewsWithIds.put(R.id.privacy_see_btn, 14);
        sViewsWithIds.put(R.id.check_business_alliance, 15);
        sViewsWithIds.put(R.id.business_see_btn, 16);
        sViewsWithIds.put(R.id.check_event, 17);
        sViewsWithIds.put(R.id.btn_signup, 18);
    }
}
