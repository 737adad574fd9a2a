package com.fenrilio.helper.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests的请求配置
 */
public class GlideOptions extends RequestOptions {
}
