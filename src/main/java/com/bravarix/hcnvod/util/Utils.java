package com.bravarix.hcnvod.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks of the account screens; each returns true when the input is NOT valid.
 */
public class Utils {

    public static boolean checkEmailInValid(String email) {
        return TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A valid password has 8 to 20 characters with at least one letter and one digit.
     */
    public static boolean checkPasswordInValid(String password) {
        return password == null || !password.matches("(?=.*[A-Za-z])(?=.*[0-9]).{8,20}");
    }
}
