/*
 * Gson TypeToken that fixes the captured type to ResponseLogin.
 */
package com.prinerel.spending.http;

import com.google.gson.reflect.TypeToken;
import com.prinerel.spending.entity.response.ResponseLogin;

final class ResponseLoginTypeToken extends TypeToken<ResponseLogin> {
}
