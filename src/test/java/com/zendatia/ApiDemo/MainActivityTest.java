package com.zendatia.ApiDemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so every test gets a freshly set-up
	 * activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final WebView web = activity.findViewById(R.id.webView);

	private String page() {
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// This call removes the intent from the shadow's queue and returns null when nothing was
		// started, so each click sees only its own intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertLink(String url, Intent it) {
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(url, it.getDataString());
		// The flags must match exactly, so any extra flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.getFlags());
	}

	@Test
	public void launchShowsSamplePage() {
		assertTrue(page().contains("href=\"zendatia://wpim/chat/Uin=10013\""));
	}

	@Test
	public void buttonsStartLinks() {
		assertLink("zendatia://wpim/main", click(R.id.btnOpenMain));
		assertLink("zendatia://wpim/chat/Uin=10013", click(R.id.btnChatTo));
		assertLink("zendatia://wpim/info/Uin=10015", click(R.id.btnInfo));
	}

	@Test
	public void setAppNameChangesLinks() {
		((EditText) activity.findViewById(R.id.editTextAppName)).setText("demo");
		// Setting the name starts no activity; it only reloads the page with the new host.
		assertNull(click(R.id.btnSetAppName));
		assertTrue(page().contains("href=\"zendatia://demo/main\""));
		assertLink("zendatia://demo/main", click(R.id.btnOpenMain));
	}

	@Test
	public void webViewHandsOnSchemeLinks() {
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "zendatia://wpim/main"));
		assertLink("zendatia://wpim/main", shadowOf(activity).getNextStartedActivity());
		// A non-scheme URL is still overridden, but it is loaded into the same WebView and no
		// activity is started.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/"));
		assertEquals("http://example.com/", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void toastWhenNoAppTakesLink() {
		// This makes Robolectric refuse intents that no registered activity resolves, so the link
		// cannot be opened and the expected toast must appear.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertNull(click(R.id.btnInfo));
		assertEquals("程序没有安装，请安装后在测试。", ShadowToast.getTextOfLatestToast());
	}
}
