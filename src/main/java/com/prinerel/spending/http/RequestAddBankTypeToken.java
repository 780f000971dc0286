/*
 * Gson TypeToken that fixes the captured type to RequestAddBankBean.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.request.RequestAddBankBean;

final class RequestAddBankTypeToken extends TypeToken<RequestAddBankBean> {
}
