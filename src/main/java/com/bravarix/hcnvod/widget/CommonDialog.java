/*
 * Dialog assembled through a nested Builder: the builder collects texts, listeners, an optional
 * custom view and flags, and build hands it to a private constructor that copies each value into
 * final fields. On first show, onCreate inflates a data-binding layout with the dialog itself as
 * view model, so the layout can read the getters and isShow* flags and call the click methods. A
 * supplied content view replaces the message text. Fonts and the cancel flags are applied after
 * the view is set.
 */
package com.bravarix.hcnvod.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.CommonDialogLayoutBinding;
import com.bravarix.hcnvod.util.FontUtil;

public class CommonDialog extends Dialog {
	private final View.OnClickListener positiveListener;
	private final View.OnClickListener negativeListener;
	private final String                title;
	private final String                message;
	private final String                positiveText;
	private final String                negativeText;
	private final View                  contentView;
	private final boolean               canceledOnTouchOutside;
	@DrawableRes
	private final int                   drawableIconResId;
	private final boolean cancelable;
	private final int     titleGravity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CommonDialogLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.common_dialog_layout, null, false);
		binding.setViewModel(this);
		// A custom view takes the message area's place; the message text is hidden even if a
		// message was also given.
		if (contentView != null) {
			binding.contentsView.addView(contentView);
			binding.contentsView.setVisibility(View.VISIBLE);
			binding.txtMessage.setVisibility(View.GONE);
		} else {
			binding.contentsView.setVisibility(View.GONE);
			binding.txtMessage.setVisibility(View.VISIBLE);
		}
		setContentView(binding.getRoot());

		FontUtil.setFont_notoSansCJKkr((ViewGroup) binding.getRoot());

		// Order matters: Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so
		// setting cancelable last keeps the builder's value.
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setCancelable(cancelable);
	}

	private CommonDialog(Builder builder) {
		super(builder.context, R.style.AppTheme_Dialog);
		positiveListener = builder.positiveListener;
		negativeListener = builder.negativeListener;
		title = builder.title;
		message = builder.message;
		positiveText = builder.positiveText;
		negativeText = builder.negativeText;
		contentView = builder.contentView;
		canceledOnTouchOutside = builder.canceledOnTouchOutside;
		drawableIconResId = builder.drawableIconResId;
		cancelable = builder.cancelable;
		titleGravity = builder.titleGravity;
	}

	public Drawable getIcon() {
		// Zero, the builder default, or a negative id means no icon and returns null.
		if (drawableIconResId <= 0) return null;
		return ContextCompat.getDrawable(getContext(), drawableIconResId);
	}

	public String getTitle() {
		return title;
	}

	public int getTitleGravity() {
		return titleGravity;
	}

	public String getMessage() {
		return message;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public String getNegativeText() {
		return negativeText;
	}

	/**
	 * Null and empty strings both count as absent, so the title, message and each button show only
	 * when given non-empty text.
	 */
	public boolean isShowTitle() {
		return !TextUtils.isEmpty(title);
	}

	public boolean isShowMessage() {
		return !TextUtils.isEmpty(message);
	}

	public boolean isShowPositiveBtn() {
		return !TextUtils.isEmpty(positiveText);
	}

	public boolean isShowNegativeBtn() {
		return !TextUtils.isEmpty(negativeText);
	}

	public boolean isCancelable() {
		return cancelable;
	}

	/**
	 * Runs the caller's listener first and then dismisses either way, so a button given only text
	 * simply closes the dialog.
	 */
	public void onClickPositiveBtn(View v) {
		if (positiveListener != null) {
			positiveListener.onClick(v);
		}
		dismiss();
	}

	public void onClickNegativeBtn(View v) {
		if (negativeListener != null) {
			negativeListener.onClick(v);
		}
		dismiss();
	}

	public void onClickCloseBtn() {
		dismiss();
	}

	/**
	 * Defaults are cancelable, not canceled on an outside touch, a left-aligned title and no icon.
	 * Each setter returns this for chaining, and a later call replaces an earlier value.
	 */
	public static final class Builder {
		private final Context context;
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private String               title;
		private String               message;
		private String               positiveText;
		private String               negativeText;
		private View                 contentView;
		@DrawableRes
		private int                  drawableIconResId;
		private boolean canceledOnTouchOutside;
		private boolean cancelable    = true;
		private int     titleGravity = Gravity.LEFT;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder positiveListener(View.OnClickListener val) {
			positiveListener = val;
			return this;
		}

		public Builder negativeListener(View.OnClickListener val) {
			negativeListener = val;
			return this;
		}

		/**
		 * The resource overloads resolve the string at once with the builder's context, not when
		 * the dialog is shown.
		 */
		public Builder title(@StringRes int resId) {
			title = context.getString(resId);
			return this;
		}

		public Builder title(String val) {
			title = val;
			return this;
		}

		public Builder message(String val) {
			message = val;
			return this;
		}

		public Builder message(@StringRes int resId) {
			message = context.getString(resId);
			return this;
		}

		public Builder positiveText(String val) {
			positiveText = val;
			return this;
		}

		public Builder positiveText(@StringRes int resId) {
			positiveText = context.getString(resId);
			return this;
		}

		public Builder negativeText(String val) {
			negativeText = val;
			return this;
		}

		public Builder negativeText(@StringRes int resId) {
			negativeText = context.getString(resId);
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setTitleGravity(int titleGravity) {
			this.titleGravity = titleGravity;
			return this;
		}

		public Builder setDrawableIconResId(@DrawableRes int drawableIconResId) {
			this.drawableIconResId = drawableIconResId;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Each call makes a new dialog from the builder's current values.
		 */
		public CommonDialog build() {
			return new CommonDialog(this);
		}
	}
}
