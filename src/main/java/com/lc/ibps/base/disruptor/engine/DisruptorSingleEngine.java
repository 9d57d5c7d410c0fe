/*
 * Follows the same lifecycle and static-Environment handling as DisruptorEngine, but always builds
 * a Disruptor with a SINGLE producer and one event handler. Only the buffer size and the wait
 * strategy come from the Environment. The LMAX single-producer sequencer assumes only one thread
 * publishes at a time. Its Environment field is separate from DisruptorEngine's, so each class
 * needs its own instance constructed before its static isDisruptorInvoke can be used.
 */
package com.lc.ibps.base.disruptor.engine;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.helper.DisruptorHelper;
import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lc.ibps.base.disruptor.translator.DisruptorEventTranslator;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.core.env.Environment;

/**
 * 根据创建Disruptor机制创建事件处理机制
 */
public class DisruptorSingleEngine implements DisposableBean {

	private static final Logger logger = LoggerFactory.getLogger(DisruptorSingleEngine.class);

	/**
	 * Separate from DisruptorEngine's static field; it is set by the first constructor call in
	 * this class.
	 */
	private static Environment env;

	private Disruptor<DisruptorEvent> disruptor;

	public DisruptorSingleEngine(Environment env) {
		if (DisruptorSingleEngine.env == null) {
			DisruptorSingleEngine.env = env;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("DisruptorSingleEngine initial.");
		}
	}

	private static Environment getEnv() {
		if (env == null) {
			throw new BaseException(StateEnum.ERROR_SYSTEM_ENVIRONMENT_NUll.getCode(), StateEnum.ERROR_SYSTEM_ENVIRONMENT_NUll.getText());
		}
		return env;
	}

	public DisruptorSingleEngine start() {
		return start(false);
	}

	public DisruptorSingleEngine start(boolean queueEnabled) {
		if (logger.isDebugEnabled()) {
			logger.debug("DisruptorSingleEngine start.");
		}
		int bufferSize = Integer.valueOf(getEnv().getProperty("disruptor.bufferSize", "128"));
		int consumerSize = Integer.valueOf(getEnv().getProperty("disruptor.consumerSize", "16"));
		// With isWorkHandler false, DisruptorUtil attaches one DisruptorEventHandler, so events
		// are handled in sequence order on a single consumer thread.
		boolean isWorkHandler = false;
		String producerType = "SINGLE";

		String waitStrategyStr = getEnv().getProperty("disruptor.waitStrategy.strategy", "blocking");
		// The timeout is always read as seconds, so the default 3 means 3 seconds.
		long waitStrategyTimeout = Long.valueOf(getEnv().getProperty("disruptor.waitStrategy.timeout", "3"));
		TimeUnit waitStrategyTimeUnit = TimeUnit.SECONDS;
		WaitStrategy waitStrategy = DisruptorHelper.createWaitStrategy(waitStrategyStr, waitStrategyTimeout, waitStrategyTimeUnit);

		disruptor = DisruptorUtil.start(queueEnabled, producerType, bufferSize, consumerSize, isWorkHandler, waitStrategy);
		return this;
	}

	/**
	 * @param model
	 *            应该是一个内部类或使用lambda表达式或静态类模式
	 */
	public void publishEvent(DisruptorModel model) {
		// Lazily starts with queueEnabled false when start has not run yet.
		if (null == disruptor) {
			start();
		}
		RingBuffer<DisruptorEvent> ringBuffer = disruptor.getRingBuffer();
		// Claims the next slot, waiting while the buffer is full, and fills it from the model
		// before publishing.
		ringBuffer.publishEvent(new DisruptorEventTranslator(), model);
	}

	@Override
	public void destroy() throws Exception {
		disruptor.shutdown();
	}

	/**
	 * 是否需要通过disruptor线程进行执行动作的标志
	 */
	public static boolean isDisruptorInvoke() {
		// Static, so it throws BaseException until an instance of this class has been constructed.
		return getEnv().getProperty("disruptor.invoke.enabled", Boolean.class, true);
	}
}
