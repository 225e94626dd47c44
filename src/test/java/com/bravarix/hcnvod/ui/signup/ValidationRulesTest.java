/*
 * Robolectric tests check the input rules of the sign-up, PIN-setting and PIN-change screens, each
 * of which refuses bad input before a server call. Every test types values by view id, presses the
 * screen's button, and expects one dialog or toast message per refused rule. Fixing one field at a
 * time shows the order in which the rules are checked.
 */
package com.bravarix.hcnvod.ui.signup;

import static com.bravarix.Screens.click;
import static com.bravarix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bravarix.Screens;
import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.ui.setting.ChangePayPwActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input rules the account screens check before asking the server. */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {
    @Before
    public void setUp() throws Exception {
        // VodStandIn.start() runs first so the screens have a server, though every input here is
        // refused before any call.
        VodStandIn.start();
    }

    /** Password (8-20 with a letter and a digit) typed the same twice, e-mail present and well-formed, then the two required terms. */
    @Test
    public void signUpFieldsAreCheckedInTurn() {
        SignUpActivity signUp = Screens.open(SignUpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("etv://signup?certNo=5001&certMobileNo=01055550001&certBirth=19900101&certName_nd=a")));
        // Eight letters and no digit fail the first rule.
        type(signUp, R.id.input_pw, "abcdefgh");
        click(signUp, R.id.btn_signup);
        Screens.dialog("비밀번호는 영문, 숫자를 포함한 8자 이상이어야 합니다.");
        type(signUp, R.id.input_pw, "abcd1234");
        // The two passwords differ in their last two digits.
        type(signUp, R.id.input_pw2, "abcd1243");
        click(signUp, R.id.btn_signup);
        Screens.dialog("비밀번호가 일치하지 않습니다.");
        type(signUp, R.id.input_pw2, "abcd1234");
        click(signUp, R.id.btn_signup);
        Screens.dialog("이메일을 입력해 주세요.");
        type(signUp, R.id.input_email, "hana@");
        click(signUp, R.id.btn_signup);
        // "hana@" has no domain part and fails the format check.
        Screens.dialog("이메일 형식이 올바르지 않습니다.");
        type(signUp, R.id.input_email, "hana@vodservice.example");
        // Ticking one term alone leaves a required consent unchecked.
        click(signUp, R.id.check_terms);
        click(signUp, R.id.btn_signup);
        Screens.dialog("필수 동의 항목에 동의확인을 해주셔야합니다.");
        assertFalse(signUp.isFinishing());
    }

    /** The payment PIN is four characters, typed the same twice. */
    @Test
    public void paymentPinIsFourCharactersTypedTwice() {
        SettingPayPwActivity pin = Screens.open(SettingPayPwActivity.class,
                SettingPayPwActivity.createIntent(RuntimeEnvironment.getApplication(), "1001"));
        // Three digits are refused by the four-digit rule before the two entries are compared.
        type(pin, R.id.input_pw, "123");
        type(pin, R.id.input_pw2, "123");
        click(pin, R.id.btn_complete);
        Screens.dialog("결제 비밀번호 4자리를 입력해 주세요.");
        type(pin, R.id.input_pw, "1234");
        type(pin, R.id.input_pw2, "4321");
        click(pin, R.id.btn_complete);
        Screens.toast("결제 비밀번호가 일치하지 않습니다.");
        // A mismatch empties the first field, and the screen stays open.
        assertEquals("", ((TextView) pin.findViewById(R.id.input_pw)).getText().toString());
        assertFalse(pin.isFinishing());
    }

    /** An empty current password is asked for before anything goes to the server. */
    @Test
    public void emptyCurrentPasswordIsAskedFor() {
        ChangePayPwActivity change = Screens.open(ChangePayPwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePayPwActivity.class));
        type(change, R.id.input_pw, "1234");
        // The new PIN fields are valid, so the only refusal is the empty current-password field.
        type(change, R.id.input_pw2, "1234");
        click(change, R.id.btn_complete);
        Screens.toast("현재 비밀번호를 입력해 주세요.");
        assertFalse(change.isFinishing());
    }
}
