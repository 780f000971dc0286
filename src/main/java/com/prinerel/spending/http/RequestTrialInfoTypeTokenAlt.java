/*
 * Gson TypeToken that fixes the captured type to RequestTrialInfoBean, the same as
 * RequestTrialInfoTypeToken.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.request.RequestTrialInfoBean;

final class RequestTrialInfoTypeTokenAlt extends TypeToken<RequestTrialInfoBean> {
}
