package com.bravarix.jsonInfo;

import static org.junit.Assert.assertEquals;

import com.bravarix.jsonInfo.authInfo.AuthInfo;
import com.bravarix.jsonInfo.authInfo.AuthParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthParserTest {
    @Test
    public void readsKeyAndVersions() {
        AuthInfo info = new AuthParser().parsingAuthInfo("{\"error_code\":0,\"api_key\":\"k1\",\"version_update\":{"
                + "\"mininum\":{\"version\":\"1.0.0\",\"dialog\":{\"title\":\"t\",\"body\":\"b\",\"buttons\":[]}},"
                + "\"current\":{\"version\":\"2.0.20\",\"show_dialog\":\"1\",\"dialog\":{\"title\":\"t\",\"body\":\"b\",\"buttons\":"
                + "[{\"text\":\"OK\",\"action\":\"GO_MARKET\",\"param\":\"market://x\"}]}}}}");
        assertEquals(0, info.getErrorCode());
        assertEquals("k1", info.getAPI_KEY());
        assertEquals("2.0.20", info.getCurrentVersionInfo().getVersion());
        assertEquals(1, info.getCurrentVersionInfo().getShowDialog());
        assertEquals("GO_MARKET", info.getCurrentVersionInfo().getDialogInfo().getButtonInfos().get(0).getBtnAction());
    }
}
