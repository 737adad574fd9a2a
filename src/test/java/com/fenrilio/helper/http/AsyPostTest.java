/*
 * Robolectric test of how a form post is built from an annotated request class. The expected
 * address keeps the server's path, appends the inlet and swaps only the scheme, host and port for
 * the system property's value. Two subclasses, one of each post base class, must produce the same
 * form. The property is cleared after each test so it cannot reach other tests.
 */
package com.fenrilio.helper.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 请求参数取自公共字段 (空值和 @HttpFiltration 里的字段不发), 地址的主机换成 swallowvoice.server
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyPostTest {

    @HttpServer("https://voice-api.example/api/")
    @HttpInlet("user/feedback")
    @HttpFiltration({"hidden"})
    static class FeedbackPost extends AsyPost<Object> {
        public String content = "hi";
        public int page = 2;
        // Left null, so the test expects it to be missing from the form.
        public String empty;
        // It has a value, but it is named in the filtration list, so the test expects it to be
        // dropped.
        public String hidden = "x";

        FeedbackPost() {
            super(null);
        }
    }

    @HttpServer("https://voice-api.example/api/")
    @HttpInlet("user/feedback")
    static class FeedbackMapPost extends AsyPostMap<Object> {
        public String content = "hi";
        public int page = 2;
        public String empty;

        FeedbackMapPost() {
            super(null);
        }
    }

    @After
    public void clearServer() {
        System.clearProperty(Asy.SERVER_PROPERTY);
    }

    @Test
    public void publicFieldsBecomeFormParamsOnTheConfiguredServer() throws Exception {
        System.setProperty(Asy.SERVER_PROPERTY, "http://127.0.0.1:8080");

        Request request = new FeedbackPost().buildRequest();

        assertEquals("http://127.0.0.1:8080/api/user/feedback", request.url().toString());
        assertEquals("{content=hi, page=2}", formParams(request));
        // The map-based post has no filtration list and no hidden field, but it must give the same
        // two parameters.
        assertEquals("{content=hi, page=2}", formParams(new FeedbackMapPost().buildRequest()));
    }

    private static String formParams(Request request) {
        FormBody body = (FormBody) request.body();
        // Copying into a TreeMap sorts the names, so the comparison does not depend on field
        // order.
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            params.put(body.name(i), body.value(i));
        }
        return params.toString();
    }
}
