/*
 * Adapts DisruptorHandler to the Disruptor's WorkHandler callback, which worker pools use.
 */
package com.lc.ibps.base.disruptor.handler;

import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lmax.disruptor.WorkHandler;

/**
 * 工作池中的处理者，每个事件只由其中一个处理
 */
public class DisruptorWorkHandler<T> extends DisruptorHandler<T> implements WorkHandler<DisruptorEvent<T>> {

	@Override
	protected String getName() {
		return "WorkHandler";
	}

	@Override
	public void onEvent(DisruptorEvent<T> event) throws Exception {
		// Unlike the event handler's callback, this one is given no sequence.
		execute(event);
	}
}
