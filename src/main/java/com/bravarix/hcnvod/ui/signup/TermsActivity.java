/*
 * Signup terms screen: five agreement boxes and a check-all box are kept in step through RxBinding
 * streams. The agree button moves on to the mobile-auth web view only when the terms, privacy and
 * checkSingup boxes are checked. Every box change rechecks the check-all state and saves the
 * business-alliance choice to VodPreferences. Back and the base class's shouldFinish both ask for
 * confirmation before leaving.
 */
package com.bravarix.hcnvod.ui.signup;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.hcnvod.databinding.ActivityTermsBinding;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.ui.common.BaseActivity;
import com.bravarix.hcnvod.widget.CommonDialog;
import com.bravarix.hcnvod.widget.webview.VodWebViewActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import rx.functions.Action1;

public class TermsActivity extends BaseActivity {
	private ActivityTermsBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_terms);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle(R.string.title_signup);
		setHomeButtonEnabled();
	}

	private void initView() {
		RxView.clicks(binding.btnAgree).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				requestAgree();
			}
		});

		// Listens to clicks, not checkedChanges, so only a user tap fans out to the other boxes;
		// when checkAllTermsStatus unchecks this box in code, the other boxes keep their states.
		RxView.clicks(binding.checkAllTerms).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// Read once up front: each setChecked below re-enters checkAllTermsStatus, which
				// turns this box off while only some items are set and back on after the fifth.
				boolean isChecked = binding.checkAllTerms.isChecked();
				binding.checkTerms.setChecked(isChecked);
				binding.checkPrivacy.setChecked(isChecked);
				binding.checkSingup.setChecked(isChecked);
				binding.checkEvent.setChecked(isChecked);
				binding.checkBusinessAlliance.setChecked(isChecked);
			}
		});
		// checkedChanges also emits the current state on subscribe, so checkAllTermsStatus first
		// runs here during initView.
		RxCompoundButton.checkedChanges(binding.checkTerms).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				checkAllTermsStatus();
			}
		});
		RxCompoundButton.checkedChanges(binding.checkPrivacy).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				checkAllTermsStatus();
			}
		});
		RxCompoundButton.checkedChanges(binding.checkSingup).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				checkAllTermsStatus();
			}
		});
		RxCompoundButton.checkedChanges(binding.checkEvent).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				checkAllTermsStatus();
			}
		});
		RxCompoundButton.checkedChanges(binding.checkBusinessAlliance).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				checkAllTermsStatus();
			}
		});
	}

	/**
	 * Writes checkAllTerms only when it must change, and saves the business-alliance box on every
	 * call, whether that box was set directly or through the all box.
	 */
	private void checkAllTermsStatus() {
		if (binding.checkTerms.isChecked() && binding.checkPrivacy.isChecked() && binding.checkEvent.isChecked() && binding.checkSingup.isChecked() && binding.checkBusinessAlliance.isChecked()) {
			if (!binding.checkAllTerms.isChecked()) {
				binding.checkAllTerms.setChecked(true);
			}
		} else {
			if (binding.checkAllTerms.isChecked()) {
				binding.checkAllTerms.setChecked(false);
			}
		}
		VodPreferences.getInstance(this).setTermsBusinessAlliance(binding.checkBusinessAlliance.isChecked());
	}

	@Override
	public void onBackPressed() {
		showFinishDialog();
	}

	@Override
	protected void shouldFinish() {
		showFinishDialog();
	}

	/**
	 * The negative button finishes the activity; the positive one only closes the dialog and
	 * leaves signup in place.
	 */
	private void showFinishDialog() {
		new CommonDialog.Builder(this)
				.title("회원가입 중단")
				.message("회원가입을 중단 하시겠습니까?")
				.negativeText("중단").negativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.positiveText("계속")
				.build()
				.show();
	}

	private void showAgreeDialog() {
		new CommonDialog.Builder(this)
				.title("동의 안내")
				.message("필수 동의 항목에 동의확인을 해주셔야합니다.")
				.positiveText(R.string.dialog_ok_btn).positiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Moves focus to the first unchecked required item.
						if (!binding.checkTerms.isChecked()) {
							binding.checkTerms.requestFocus();
						} else if (!binding.checkPrivacy.isChecked()) {
							binding.checkPrivacy.requestFocus();
						} else {
							// Reached only with the first two checked, and the dialog appears only
							// when a required box is unchecked, so this is that box.
							binding.checkSingup.requestFocus();
						}
					}
				})
				.build()
				.show();
	}

	/**
	 * Event and business alliance are optional. On success the screen finishes, so Back from the
	 * auth page does not return here.
	 */
	private void requestAgree() {
		if (!binding.checkTerms.isChecked() || !binding.checkPrivacy.isChecked() || !binding.checkSingup.isChecked()) {
			showAgreeDialog();
		} else {
			Intent intent = VodWebViewActivity.createIntent(this, VodDefines.getMobileAuthWebViewUrl(), getString(R.string.title_auth));
			startActivity(intent);
			finish();
		}
	}
}
