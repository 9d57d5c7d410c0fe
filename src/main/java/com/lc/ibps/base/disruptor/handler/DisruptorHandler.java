/*
 * Dispatch shared by both handler kinds: each logs at debug level, then runs the work carried by
 * an event.
 */
package com.lc.ibps.base.disruptor.handler;

import com.lc.ibps.base.disruptor.event.DisruptorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 事件处理基类：执行事件的函数，否则执行其反射调用
 */
public abstract class DisruptorHandler<T> {

	private static final Logger logger = LoggerFactory.getLogger(DisruptorHandler.class);

	protected abstract String getName();

	public void execute(DisruptorEvent<T> event) {
		if (logger.isDebugEnabled()) {
			logger.debug("{} handles an event.", getName());
		}
		// A valid function wins over a valid reflective method; when neither validates, nothing
		// runs.
		if (event.validateFunction()) {
			event.execute();
		} else if (event.validateMethod()) {
			event.invoke();
		}
	}
}
