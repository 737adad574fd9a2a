/*
 * Shows an agreement in a WebView and, once the user ticks the checkbox and confirms, sends a join
 * request for the shop_id from the launching intent. onCreate fills the fields from the extras and
 * renders the page. The lifecycle overrides pause, resume and destroy that same WebView.
 * joinPost's callback closes this screen and two others on success.
 */
package com.lc.swallowvoice.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CheckBox
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.TradeUnionCenterJoinPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.utils.MToast
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack

class WebAgreementActivity:BaseActivity() {
	private var title: String = ""
	private var weburl: String = ""
	private var shop_id:String = ""
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web_agreenment_layout)

		// A missing extra becomes the literal text "null", because toString on a null String?
		// returns that text.
		title = intent.getStringExtra("title").toString()
		weburl = intent.getStringExtra("url").toString()
		shop_id = intent.getStringExtra("shop_id").toString()
		setTitleName(title)

		Log.e("url: ", weburl)
		var webSettings: WebSettings? = null
		// The url extra is not fetched as a page: it is wrapped as body markup whose viewport and
		// style rules fit images to the screen width, then loaded with a null base URL.
		findViewById<WebView>(R.id.web_webView).apply {
			webSettings = settings
			webSettings?.let {
				it.builtInZoomControls = false
				it.setRenderPriority(WebSettings.RenderPriority.HIGH)
				it.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上开启混合模式加载
					it.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
				}
				it.setBuiltInZoomControls(false)
				it.setUseWideViewPort(true)
				it.setJavaScriptEnabled(true)
				it.setSupportZoom(true)
				it.setLoadWithOverviewMode(true)
			}
		}.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + weburl + "</body></html>", "text/html", "utf-8", null)


	}

	override fun onBack(v: View) {
		finish()
	}


	override fun onPause() {
		super.onPause()
		if (findViewById<WebView>(R.id.web_webView) != null) {
			// pauseTimers stops JavaScript timers for every WebView in the process; onResume
			// restarts them with resumeTimers.
			findViewById<WebView>(R.id.web_webView).pauseTimers()
			findViewById<WebView>(R.id.web_webView).onPause()
		}
	}

	override fun onResume() {
		super.onResume()
		if (findViewById<WebView>(R.id.web_webView) != null) {
			findViewById<WebView>(R.id.web_webView).resumeTimers()
			findViewById<WebView>(R.id.web_webView).onResume()
		}
	}

	override fun onDestroy() {
		if (findViewById<WebView>(R.id.web_webView) != null) {
			findViewById<WebView>(R.id.web_webView).destroy()
		}
		super.onDestroy()
	}

	fun onclick(view:View) {
		when (view.id) {
			R.id.agreement_confirm_tv -> {
				// An unticked box stops the request, and the toast shows the checkbox's own label
				// text.
				if (!findViewById<CheckBox>(R.id.agreement_cb).isChecked) {
					MToast.show(findViewById<CheckBox>(R.id.agreement_cb).text.toString())
					return
				}
				joinPost.shop_id = shop_id
				joinPost.execute()
			}
		}
	}

	/**
	 * Built when the activity object is constructed, before onCreate, so it exists whenever
	 * onclick runs. Only a SUCCESS code shows the platform-review toast and finishes
	 * TradeUnionCenterListActivity, BecomeAnchorActivity and this screen; any other code shows
	 * result.msg.
	 */
	private val joinPost = TradeUnionCenterJoinPost(object : AsyCallBack<BaseDataResult>() {
		override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
			super.onSuccess(toast, type, result)
			if (result.code == HttpCodes.SUCCESS) {
				MToast.finishShow("请等待平台审核")
				ActivityStack.finishActivitys(TradeUnionCenterListActivity::class.java, BecomeAnchorActivity::class.java)
				finish()
			}
			else MToast.show(result.msg)
		}
	})
}
