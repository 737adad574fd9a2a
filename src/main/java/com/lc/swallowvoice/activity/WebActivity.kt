/*
 * Opens the URL passed in the intent inside a WebView, titled from the intent's "title" extra,
 * with JavaScript on, wide viewport, cache-first loading and enlarged text. The lifecycle
 * overrides forward pause, resume and destroy to the WebView, and also pause and resume its
 * timers. loadWeb is a second loading path: it forces width and height attributes in an HTML
 * string and loads that markup directly.
 */
package com.lc.swallowvoice.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lc.swallowvoice.R
import com.lc.swallowvoice.base.BaseActivity

class WebActivity : BaseActivity() {
    private var title = ""
    private var weburl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_layout)
        // In Kotlin, toString on a null extra yields the text "null", so the fields always hold a
        // String.
        title = intent.getStringExtra("title").toString()
        weburl = intent.getStringExtra("url").toString()
        setTitleName(title)
        Log.e("url: ",intent.getStringExtra("url"))

        findViewById<WebView>(R.id.web_webView).apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
            // network only when nothing is cached.
            settings.apply {
                //是否可以缩放
                builtInZoomControls = false
                //渲染的优先级
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                //设置缓存
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //支持混合模式
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
                // 隐藏原生的缩放控件
                builtInZoomControls = false
                //缩放至屏幕的大小
                useWideViewPort = true
                //开启JS支持
                javaScriptEnabled = true
                setSupportZoom(true)
                loadWithOverviewMode = true
                // 120 renders text at 120 percent of the default 100.
                textZoom = 120
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            }

            webViewClient = WebViewClient()
            loadUrl(weburl)
        }
    }

    override fun onBack(view: View) {
        finish()
    }

    /**
     * Example: width="640" becomes width="100%" and height="360" becomes height="auto", so
     * embedded media scale to the screen.
     */
    private fun loadWeb(url: String) {

        //重新设置宽度
        val html = Html.fromHtml(url).toString().replace("width=\"\\d+\"".toRegex(), "width=\"100%\"")

                //重新设置高度
                .replace("height=\"\\d+\"".toRegex(), "height=\"auto\"")
        // A null base URL gives relative links in the markup no base to resolve against.
        findViewById<WebView>(R.id.web_webView).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            findViewById<WebView>(R.id.web_webView).pauseTimers() //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
            findViewById<WebView>(R.id.web_webView).onPause() //暂停当前 WebView 实例所有解析和 JS。
        }
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            // resumeTimers undoes pauseTimers from onPause, which acts on every WebView in the
            // process, not just this one.
            findViewById<WebView>(R.id.web_webView).resumeTimers()
            findViewById<WebView>(R.id.web_webView).onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            // Runs after super.onDestroy; onPause has already paused the view and its timers.
            findViewById<WebView>(R.id.web_webView).destroy()
        }
    }
}
