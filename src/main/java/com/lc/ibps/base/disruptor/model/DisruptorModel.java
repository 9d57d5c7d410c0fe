/*
 * Plain mutable holder passed to the engines' publishEvent; the tests show that a published model
 * has its fields cleared after its run unless copy is set.
 */
package com.lc.ibps.base.disruptor.model;

import java.util.function.Function;

/**
 * 交给Disruptor执行的工作：函数execution作用于executionInput，或以sources为参数反射调用handler的method方法
 */
public class DisruptorModel<T> {

	/**
	 * The input type T matches executionInput; in the tests the function may return anything,
	 * including null or a boolean.
	 */
	private Function<T, ?> execution;

	private T executionInput;

	private Object handler;

	/**
	 * In the tests this names a public method of handler, and the method's arguments come from
	 * sources.
	 */
	private String method;

	/**
	 * Entries may be null, as DisruptorEngineTest passes { "c", null }.
	 */
	private Object[] sources;

	private Object context;

	// 发布时复制一份模型，调用方的对象不被清空
	private boolean copy;

	// 复制时是否连同null属性一起复制
	private boolean copyNullAllowed;

	public Function<T, ?> getExecution() {
		return execution;
	}

	public void setExecution(Function<T, ?> execution) {
		this.execution = execution;
	}

	public T getExecutionInput() {
		return executionInput;
	}

	public void setExecutionInput(T executionInput) {
		this.executionInput = executionInput;
	}

	public Object getHandler() {
		return handler;
	}

	public void setHandler(Object handler) {
		this.handler = handler;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Object[] getSources() {
		return sources;
	}

	public void setSources(Object[] sources) {
		this.sources = sources;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	public boolean isCopy() {
		return copy;
	}

	public void setCopy(boolean copy) {
		this.copy = copy;
	}

	public boolean isCopyNullAllowed() {
		return copyNullAllowed;
	}

	public void setCopyNullAllowed(boolean copyNullAllowed) {
		this.copyNullAllowed = copyNullAllowed;
	}
}
