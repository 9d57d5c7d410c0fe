/*
 * Gives the Disruptor a new blank DisruptorEvent each time it asks; the raw type lets one factory
 * serve events of any payload type.
 */
package com.lc.ibps.base.disruptor.factory;

import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lmax.disruptor.EventFactory;

/**
 * 预先填充环形缓冲区的空事件
 */
@SuppressWarnings("rawtypes")
public class DisruptorEventFactory implements EventFactory<DisruptorEvent> {

	@Override
	public DisruptorEvent newInstance() {
		return new DisruptorEvent<>();
	}
}
