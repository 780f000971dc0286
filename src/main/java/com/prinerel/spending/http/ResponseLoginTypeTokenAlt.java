/*
 * Gson TypeToken that fixes the captured type to ResponseLogin, the same as
 * ResponseLoginTypeToken.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.response.ResponseLogin;

final class ResponseLoginTypeTokenAlt extends TypeToken<ResponseLogin> {
}
