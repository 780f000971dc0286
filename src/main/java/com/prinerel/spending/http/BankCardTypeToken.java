/*
 * Gson TypeToken that fixes the captured type to BankCardBean.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.response.BankCardBean;

final class BankCardTypeToken extends TypeToken<BankCardBean> {
}
