/*
 * Gson TypeToken that fixes the captured type to RequestMobileBean.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.request.RequestMobileBean;

final class RequestMobileTypeToken extends TypeToken<RequestMobileBean> {
}
