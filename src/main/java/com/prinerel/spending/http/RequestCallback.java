package com.prinerel.spending.http;

/**
 * 自定义回调
 * 
 */
public interface RequestCallback {
	/**
	 * 请求结束回调
	 * 
	 * @param task
	 *            请求任务，含响应数据对象及是否失败
	 */

	public abstract void onResult(RequestTask task);
}
