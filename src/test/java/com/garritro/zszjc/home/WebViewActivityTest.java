/*
 * Opens WebViewActivity through both launch forms, one with a title and an address and one with an
 * address only, and checks which title the screen shows. Robolectric's WebView loads nothing, so
 * load fetches the page over HTTP, takes its <title> and passes it to the activity's chrome client
 * as a real WebView would. After that, the screen shows either the caller's title or the page's
 * own.
 */
package com.garritro.zszjc.home;

import android.webkit.WebView;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.WebViewActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages in WebViewActivity, with the caller's title or the page's own. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    private WebViewActivity open(MainActivity main) {
        // Builds the screen from the Intent the last launch left on main; each call consumes that
        // Intent, so open must follow each launch exactly once.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** What the WebView does with the URL: loads the page and reports its title to the chrome client. */
    private static void load(WebView view) throws Exception {
        // getLastLoadedUrl is only what the activity passed to loadUrl; the shadow records it
        // without fetching.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The lazy match takes the first title; since '.' does not match a newline, a title split
        // over lines is not found and the assert fails.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        // Calling the client by hand is what lets the address-only launch take its title from the
        // page.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
    }

    @Test
    public void showsThePageUnderTheCallersTitleOrUnderItsOwn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        WebViewActivity.launch(main, "关于我们", "http://app.example/upload/help/aboutUs.html");
        WebViewActivity about = open(main);
        WebView web = about.findViewById(R.id.web_view);
        assertEquals("http://app.example/upload/help/aboutUs.html", shadowOf(web).getLastLoadedUrl());
        load(web);
        assertTrue(TestApp.texts(about).contains("关于我们"));

        WebViewActivity.launch(main, "http://school.example/article/25.html");
        WebViewActivity news = open(main);
        web = news.findViewById(R.id.web_view);
        assertEquals("http://school.example/article/25.html", shadowOf(web).getLastLoadedUrl());
        load(web);
        // The same address is the first row's target in the school news test, and this title is
        // that row's headline, so the title here comes from the page.
        assertTrue(TestApp.texts(news).contains("年度先进个人评选揭晓"));
    }
}
