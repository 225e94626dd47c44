/*
 * Maps the views of the activity_settings layout onto typed, final fields that callers use
 * directly. These are login, id and auth texts, account and payment entries, a pair of clip
 * auto-play images, notice, inquiry and FAQ buttons, and privacy and version entries. Slots come
 * from mapBindings in the order of the static id table, with the root in slot 0. Binding has no
 * variables, so its life cycle is only setting the dirty flag and clearing it. Entry points either
 * inflate the layout or check the tag of an existing view before construction.
 */
package com.bravarix.databinding;

import com.bravarix.R;

public class ActivitySettingsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen ids mapped to slots 1 to 14; slot 0 stays for the untagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txt_login, 1);
        sViewsWithIds.put(R.id.txt_id, 2);
        sViewsWithIds.put(R.id.txt_auth, 3);
        sViewsWithIds.put(R.id.btn_auth, 4);
        sViewsWithIds.put(R.id.payment_history, 5);
        sViewsWithIds.put(R.id.change_user_info, 6);
        sViewsWithIds.put(R.id.clip_auto_play_on, 7);
        sViewsWithIds.put(R.id.clip_auto_play_off, 8);
        sViewsWithIds.put(R.id.service_info, 9);
        sViewsWithIds.put(R.id.btn_notice, 10);
        sViewsWithIds.put(R.id.btn_inquiry, 11);
        sViewsWithIds.put(R.id.btn_faq, 12);
        sViewsWithIds.put(R.id.user_privacy, 13);
        sViewsWithIds.put(R.id.version_info, 14);
    }
    // views
    public final android.widget.TextView btnAuth;
    public final android.widget.TextView btnFaq;
    public final android.widget.TextView btnInquiry;
    public final android.widget.TextView btnNotice;
    public final android.widget.TextView changeUserInfo;
    public final android.widget.ImageView clipAutoPlayOff;
    public final android.widget.ImageView clipAutoPlayOn;
    /**
     * Root LinearLayout from slot 0, private because no id maps to it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout paymentHistory;
    public final android.widget.TextView serviceInfo;
    public final android.widget.TextView txtAuth;
    public final android.widget.TextView txtId;
    public final android.widget.TextView txtLogin;
    public final android.widget.TextView userPrivacy;
    public final android.widget.TextView versionInfo;

    public ActivitySettingsBinding(android.databinding.DataBindingComponent bindingComponent,
            android.view.View root) {
        super(bindingComponent, root, 0);
        // 15 slots, which covers the root plus the 14 ids. A slot holds null if the layout has no
        // view for that id, and the cast into the field then yields null.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnAuth = (android.widget.TextView) bindings[4];
        this.btnFaq = (android.widget.TextView) bindings[12];
        this.btnInquiry = (android.widget.TextView) bindings[11];
        this.btnNotice = (android.widget.TextView) bindings[10];
        this.changeUserInfo = (android.widget.TextView) bindings[6];
        this.clipAutoPlayOff = (android.widget.ImageView) bindings[8];
        this.clipAutoPlayOn = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag means the same view cannot pass the tag test in bind again.
        this.mboundView0.setTag(null);
        this.paymentHistory = (android.widget.LinearLayout) bindings[5];
        this.serviceInfo = (android.widget.TextView) bindings[9];
        this.txtAuth = (android.widget.TextView) bindings[3];
        this.txtId = (android.widget.TextView) bindings[2];
        this.txtLogin = (android.widget.TextView) bindings[1];
        this.userPrivacy = (android.widget.TextView) bindings[13];
        this.versionInfo = (android.widget.TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Shared dirty state read and written only inside synchronized(this). It is -1 until the
     * constructor calls invalidateAll, then 0x1 until the next executeBindings.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero flags mean a rebind has been requested but not yet run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copied flags are not used; clearing them is all that marks the binding clean.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivitySettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and attach it to root when attachToRoot is true.
        return (ActivitySettingsBinding)android.databinding.DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.bravarix.R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    public static ActivitySettingsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, so no layout params come from a container; bind then checks the tag.
        return bind(inflater.inflate(com.bravarix.R.layout.activity_settings, null, false), bindingComponent);
    }
    public static ActivitySettingsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout string is accepted; a null tag throws too.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }
}
