/*
 * Runnable that performs a handler's execute call on one event on whichever thread runs it, such
 * as an executor's pool thread.
 */
package com.lc.ibps.base.disruptor.handler;

import com.lc.ibps.base.disruptor.event.DisruptorEvent;

public class DisruptorHandlerRunner<T> implements Runnable {

	private final DisruptorHandler<T> handler;
	
	private final DisruptorEvent<T> event;

	public DisruptorHandlerRunner(DisruptorHandler<T> handler, DisruptorEvent<T> event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		handler.execute(event);
	}
	
}
