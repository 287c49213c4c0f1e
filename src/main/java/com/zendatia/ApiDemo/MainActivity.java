package com.zendatia.ApiDemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button               btnSetAppName;
	private WebView              webView;

	private String               appName;

	// 自定义一个WebViewClient ，让WEBVIEW中的semot连接交给此程序来处理，其他连接仍在WebView中打开。
	class WebViewer extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("zendatia://")) {
				startZendatiaImActivity(url);
			} else {
				view.loadUrl(url);
			}

			// True in both branches, so the WebView never loads a tapped URL by itself.
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//作为URL中表示appName
		appName = "wpim";

		//点击后，程序打开  Semot程序的主界面。
		Button btnOpenMain = findViewById(R.id.btnOpenMain);
		btnOpenMain.setOnClickListener(this);
		
		//打开后，程序打开  和10013聊天的窗口。
		Button btnChatTo = findViewById(R.id.btnChatTo);
		btnChatTo.setOnClickListener(this);
		
		//打开后，程序打开  10015的资料窗口。
		Button btnInfo = findViewById(R.id.btnInfo);
		btnInfo.setOnClickListener(this);
		
		//设置作为URL中表示appName。
		btnSetAppName = findViewById(R.id.btnSetAppName);
		btnSetAppName.setOnClickListener(this);
		
		//初始化WebView，并加载协议样例。 
		webView = findViewById(R.id.webView);
		webView.setBackgroundColor(Color.TRANSPARENT);
		setWebViewHtml();
		webView.setWebViewClient(new WebViewer());
	}
	
	

	@Override
	public void onClick(View v) {
		String url = null;
		// The four cases match the four views given this listener, so url is set whenever the code
		// reaches the call after the switch.
		switch (v.getId()) {
		case R.id.btnOpenMain:
			 url = "zendatia://" + appName + "/main";
			break;
		case R.id.btnChatTo:
			 url = "zendatia://" + appName + "/chat/Uin=10013";
			break;
		case R.id.btnInfo:
			 url = "zendatia://" + appName + "/info/Uin=10015";
			break;
		case R.id.btnSetAppName:
			setAppName();
			// Returns early so no link is opened for this button.
			return;
		}
		startZendatiaImActivity(url);
	}
	
	private void setAppName(){
		EditText et = findViewById(R.id.editTextAppName);
		appName = et.getText().toString();
		// Rebuilds the page because its links embed the old name; the buttons need nothing, as
		// they build links at click time.
		setWebViewHtml();
	}
	
	private void setWebViewHtml(){
		String html="";
		
		html += "  <style>a{font-size:18px;color:#333;line-height:30px}</style>";
		//跳转到主界面。
		html += "<a href=\"zendatia://"+appName+"/main\">跳转到主界面</a><br>";
		
		//和10013、10015聊天。
		html += "<a href=\"zendatia://"+appName+"/chat/Uin=10013\" target='_blank'>和10013聊天</a><br>";
		html += "<a href=\"zendatia://"+appName+"/chat/Uin=10015&t=45&aa=44\">和10015聊天</a><br>";
		
		//查看10013、10015的资料。
		html += "<a href=\"zendatia://"+appName+"/info/Uin=10013&t=45&aa=44\">查看10013资料</a><br>";
		html += "<a href=\"zendatia://"+appName+"/info/Uin=10015&t=45&aa=44\">查看10015资料</a><br>";
		
		
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	/**
	 * 开启semot客户端 sdk直接开启 客服聊天窗口 或者程序主页面
	 *
	 * @param url
	 *            要打开的semot协议地址
	 */
	private void startZendatiaImActivity(String url) {
	
		try {
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles the link.
			Toast.makeText(getApplicationContext(),
					"程序没有安装，请安装后在测试。", Toast.LENGTH_SHORT).show();
		}

	}

}
