/*
 * Pairs each numeric status code with its message text for the Disruptor failures.
 */
package com.lc.ibps.api.base.constants;

/**
 * 状态码及其提示信息
 */
public enum StateEnum {

	ERROR_SYSTEM_ENVIRONMENT_NUll(6010001, "Environment is null: no Disruptor engine has been created yet."),
	ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL(6010002, "Executor of the Disruptor event handler is null.");

	/**
	 * Tests compare this value with BaseException.getCode to tell which failure occurred.
	 */
	private final int code;

	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
