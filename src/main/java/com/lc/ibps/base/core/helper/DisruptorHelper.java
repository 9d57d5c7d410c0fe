/*
 * Maps a strategy name to a new LMAX Disruptor WaitStrategy, which decides how consumer threads
 * wait for published events.
 */
package com.lc.ibps.base.core.helper;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.BusySpinWaitStrategy;
import com.lmax.disruptor.LiteBlockingWaitStrategy;
import com.lmax.disruptor.LiteTimeoutBlockingWaitStrategy;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.TimeoutBlockingWaitStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.YieldingWaitStrategy;

import java.util.concurrent.TimeUnit;

public class DisruptorHelper {

	/**
	 * 根据名称创建等待策略，未知名称使用blocking
	 */
	public static WaitStrategy createWaitStrategy(String strategy, long timeout, TimeUnit timeUnit) {
		// Names match case-sensitively, and a null name makes the String switch throw
		// NullPointerException.
		switch (strategy) {
		case "liteBlocking":
			return new LiteBlockingWaitStrategy();
		case "sleeping":
			return new SleepingWaitStrategy();
		case "yielding":
			return new YieldingWaitStrategy();
		case "busySpin":
			return new BusySpinWaitStrategy();
		// Only the two timeout strategies use timeout and timeUnit; for example, 3 and SECONDS
		// give a 3,000,000,000 ns timeout.
		case "timeoutBlocking":
			return new TimeoutBlockingWaitStrategy(timeout, timeUnit);
		case "liteTimeoutBlocking":
			return new LiteTimeoutBlockingWaitStrategy(timeout, timeUnit);
		default:
			// "blocking" has no case of its own and lands here too.
			return new BlockingWaitStrategy();
		}
	}
}
