/*
 * Gson TypeToken that fixes the captured type to TrialInfoBean.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.response.TrialInfoBean;

final class TrialInfoTypeToken extends TypeToken<TrialInfoBean> {
}
