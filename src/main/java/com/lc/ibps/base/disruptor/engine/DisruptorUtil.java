/*
 * Creates and starts a Disruptor over DisruptorEvent slots in one of two modes. In the first, a
 * worker pool of consumerSize DisruptorWorkHandlers takes each event once. In the second, a single
 * DisruptorEventHandler sees every event. Consumer threads come from a factory that names them
 * with a disruptor-thread- prefix and a running counter. Handler exceptions go to
 * IgnoreExceptionHandler, so processing continues after a failure.
 */
package com.lc.ibps.base.disruptor.engine;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lc.ibps.base.disruptor.factory.DisruptorEventFactory;
import com.lc.ibps.base.disruptor.handler.DisruptorEventHandler;
import com.lc.ibps.base.disruptor.handler.DisruptorWorkHandler;
import com.lmax.disruptor.IgnoreExceptionHandler;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DisruptorUtil {
	
	public static Disruptor<DisruptorEvent> start(boolean queueEnabled, String producerType, int bufferSize, int consumerSize, boolean isWorkHandler, WaitStrategy waitStrategy) {
		// ProducerType.valueOf is case-sensitive: only SINGLE or MULTI are accepted, and a value
		// such as multi throws IllegalArgumentException.
		Disruptor<DisruptorEvent> disruptor = new Disruptor<>(new DisruptorEventFactory(), bufferSize, new ThreadFactory() {
			// One counter per factory, starting at 1 and shared by all threads this Disruptor
			// creates.
			private AtomicInteger index = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable r) {
				return new Thread(null, r, StringUtil.build("disruptor-thread-", index.getAndIncrement()));
			}
		}, ProducerType.valueOf(producerType), waitStrategy);

		if (isWorkHandler) {
			// Each event goes to exactly one worker, so with consumerSize 16 up to 16 events can
			// be processed at once.
			disruptor.handleEventsWithWorkerPool(getWorkConsumers(consumerSize));
		} else {
			disruptor.handleEventsWith(getDefaultConsumers(1));
		}

		// A failing event is passed to IgnoreExceptionHandler instead of stopping its processor
		// thread.
		disruptor.setDefaultExceptionHandler(new IgnoreExceptionHandler());

		// Handlers must be registered before this call, because the Disruptor refuses new handlers
		// once it has started.
		disruptor.start();
		return disruptor;
	}
	
	private static DisruptorWorkHandler[] getWorkConsumers(int consumerSize) {
		DisruptorWorkHandler[] consumers = new DisruptorWorkHandler[consumerSize];
		for (int i = 0; i < consumerSize; i++) {
			consumers[i] = new DisruptorWorkHandler();
		}
		return consumers;
	}

	private static DisruptorEventHandler[] getDefaultConsumers(int consumerSize) {
		DisruptorEventHandler[] consumers = new DisruptorEventHandler[consumerSize];
		for (int i = 0; i < consumerSize; i++) {
			consumers[i] = new DisruptorEventHandler();
		}
		return consumers;
	}
}
