/*
 * Adapts the shared DisruptorHandler logic to the Disruptor's EventHandler callback, used by
 * consumers that each see every event.
 */
package com.lc.ibps.base.disruptor.handler;

import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lmax.disruptor.EventHandler;

/**
 * 按发布顺序处理事件的单一处理者
 */
public class DisruptorEventHandler<T> extends DisruptorHandler<T> implements EventHandler<DisruptorEvent<T>> {

	@Override
	protected String getName() {
		return "EventHandler";
	}

	@Override
	public void onEvent(DisruptorEvent<T> event, long sequence, boolean endOfBatch) throws Exception {
		// The sequence and end-of-batch flag are ignored; only the event's own work runs.
		execute(event);
	}
}
