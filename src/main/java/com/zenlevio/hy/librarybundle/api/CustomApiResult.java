/*
 * Extends the library's ApiResult<T> without adding or overriding any members.
 */
package com.zenlevio.hy.librarybundle.api;

import com.zhouyou.http.model.ApiResult;

public class CustomApiResult<T> extends ApiResult<T> {
}
