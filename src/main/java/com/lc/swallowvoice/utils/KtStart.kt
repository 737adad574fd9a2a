/*
 * Inline extensions that start an Activity of type T from a Context or an Activity, optionally for
 * a result. Each builds an explicit Intent for T, adds extras from a Bundle or string pairs, then
 * launches it.
 */
package com.lc.swallowvoice.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Because the function is inline and T is reified, T::class.java resolves to the concrete Activity
 * class at each call site.
 */
inline fun <reified T : Activity> Context.onStart() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : Activity> Context.onStart(mKey: String, mBundle: Bundle?) {
    val intent = Intent(this, T::class.java)
    // The whole Bundle is stored as one nested extra under mKey, so the started activity reads it
    // with getBundleExtra(mKey), not as top-level extras.
    intent.putExtra(mKey, mBundle)
    startActivity(intent)
}

inline fun <reified T : Activity> Context.onStart(vararg pair: Pair<String, String>) {
    val intent: Intent = Intent(this, T::class.java)
    // 可变参数是一个数组 使用 for in 遍历得到 赋值
    for (pair: Pair<String, String> in pair) {
        // A repeated key overwrites the earlier value, and with no pairs the Intent carries no
        // extras.
        intent.putExtra(pair.first, pair.second)
    }
    startActivity(intent)
}


inline fun <reified T : Activity> Activity.onStart() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : Activity> Activity.onStart(mKey: String, mBundle: Bundle?) {
    val intent = Intent(this, T::class.java)
    intent.putExtra(mKey, mBundle)
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.onStart(vararg pair: Pair<String, String>) {
    val intent: Intent = Intent(this, T::class.java)
    // 可变参数是一个数组 使用 for in 遍历得到 赋值
    for (pair: Pair<String, String> in pair) {
        intent.putExtra(pair.first, pair.second)
    }
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.onStartResult(requestCode: Int) {
    startActivityForResult(Intent(this, T::class.java), requestCode, null)
}

inline fun <reified T : Activity> Activity.onStartResult(requestCode: Int, mBundle: Bundle?) {
    // Here mBundle is the launch-options argument of startActivityForResult, not extras attached
    // to the Intent.
    startActivityForResult(Intent(this, T::class.java), requestCode, mBundle)
}

inline fun <reified T : Activity> Activity.onStartResult(requestCode: Int, vararg pair: Pair<String, String>) {
    val intent = Intent(this, T::class.java)
    val bundle = Bundle()
    for (pair: Pair<String, String> in pair) {
        bundle.putString(pair.first, pair.second)
    }
    // the pairs are extras for the started activity, not launch options
    intent.putExtras(bundle)
    startActivityForResult(intent, requestCode)
}
