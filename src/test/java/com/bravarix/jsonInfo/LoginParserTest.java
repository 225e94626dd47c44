package com.bravarix.jsonInfo;

import static org.junit.Assert.*;

import com.bravarix.jsonInfo.loginInfo.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LoginParser. LoginInfo and UserInfo have no getters yet, so their fields are read directly. */
@RunWith(RobolectricTestRunner.class)
public class LoginParserTest {
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void answerGivesUserName() throws Exception {
        LoginInfo info = new LoginParser().parsingLoginInfo("{'error_code':0,'user':{'name':'Kim','gender':'F','cert':'Y'}}");

        assertEquals(0, field(info, "errorCode"));
        assertEquals("Kim", field(field(info, "userInfo"), "name"));
    }

    @Test
    public void errorWithoutUserKeepsCodeAndEmptyUser() throws Exception {
        LoginInfo info = new LoginParser().parsingLoginInfo("{'error_code':401}");

        assertEquals(401, field(info, "errorCode"));
        assertEquals("", field(field(info, "userInfo"), "name"));
    }
}
