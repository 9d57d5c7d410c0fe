/*
 * Checks that every strategy name the helper knows yields its WaitStrategy type, and that other
 * names yield the blocking one.
 */
package com.lc.ibps.base.core.helper;

import static org.assertj.core.api.Assertions.assertThat;

import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.BusySpinWaitStrategy;
import com.lmax.disruptor.LiteBlockingWaitStrategy;
import com.lmax.disruptor.LiteTimeoutBlockingWaitStrategy;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.TimeoutBlockingWaitStrategy;
import com.lmax.disruptor.YieldingWaitStrategy;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DisruptorHelperTest {

	/**
	 * Every case shares a 3-second timeout, which only the timeout strategies keep.
	 */
	private Object create(String name) {
		return DisruptorHelper.createWaitStrategy(name, 3, TimeUnit.SECONDS);
	}

	@Test
	void namesMapToTheirWaitStrategiesAndUnknownOnesToBlocking() {
		// "blocking" is not a switch case, so this passes through the default branch.
		assertThat(create("blocking")).isInstanceOf(BlockingWaitStrategy.class);
		assertThat(create("liteBlocking")).isInstanceOf(LiteBlockingWaitStrategy.class);
		assertThat(create("sleeping")).isInstanceOf(SleepingWaitStrategy.class);
		assertThat(create("yielding")).isInstanceOf(YieldingWaitStrategy.class);
		assertThat(create("busySpin")).isInstanceOf(BusySpinWaitStrategy.class);
		// AssertJ reads timeoutInNanos reflectively, and it must equal 3 seconds converted,
		// 3,000,000,000.
		assertThat(create("timeoutBlocking")).isInstanceOf(TimeoutBlockingWaitStrategy.class)
				.hasFieldOrPropertyWithValue("timeoutInNanos", TimeUnit.SECONDS.toNanos(3));
		assertThat(create("liteTimeoutBlocking")).isInstanceOf(LiteTimeoutBlockingWaitStrategy.class);
		assertThat(create("unknown")).isInstanceOf(BlockingWaitStrategy.class);
	}
}
