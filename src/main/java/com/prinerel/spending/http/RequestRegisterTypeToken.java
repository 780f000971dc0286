/*
 * Gson TypeToken that fixes the captured type to RequestRegisterBean.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.request.RequestRegisterBean;

final class RequestRegisterTypeToken extends TypeToken<RequestRegisterBean> {
}
