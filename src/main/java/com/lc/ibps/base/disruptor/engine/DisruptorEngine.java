/*
 * Builds a Disruptor from settings in Spring's Environment, owns it, and publishes DisruptorModel
 * items onto its ring buffer for the handlers that DisruptorUtil attaches. The Environment is kept
 * in a static field that only the first constructor call sets. Later instances and the static
 * isDisruptorInvoke share it, and getEnv throws BaseException while it is still unset.
 * publishEvent starts the engine lazily if start has not been called.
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
public class DisruptorEngine implements DisposableBean {

    private static final Logger logger = LoggerFactory.getLogger(DisruptorEngine.class);

    /**
     * Static and set once, so every instance reads the first Environment given and ignores any
     * passed later.
     */
    private static Environment env;

    private Disruptor<DisruptorEvent> disruptor;

    public DisruptorEngine(Environment env) {
        if (DisruptorEngine.env == null) {
            DisruptorEngine.env = env;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("DisruptorEngine initial.");
        }
    }

    private static Environment getEnv() {
        if (env == null) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_ENVIRONMENT_NUll.getCode(), StateEnum.ERROR_SYSTEM_ENVIRONMENT_NUll.getText());
        }
        return env;
    }

    public DisruptorEngine start() {
        return start(false);
    }

    public DisruptorEngine start(boolean queueEnabled) {
        if (logger.isDebugEnabled()) {
            logger.debug("DisruptorEngine start.");
        }
        // Defaults are 128 ring slots, 16 work handlers, worker-pool mode and MULTI producers.
        // bufferSize must be a power of two, because the Disruptor rejects other sizes, and a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        int bufferSize = Integer.valueOf(getEnv().getProperty("disruptor.bufferSize", "128"));
        int consumerSize = Integer.valueOf(getEnv().getProperty("disruptor.consumerSize", "16"));
        boolean isWorkHandler = Boolean.valueOf(getEnv().getProperty("disruptor.isWorkHandler", "true"));
        String producerType = getEnv().getProperty("disruptor.producerType", "MULTI");

        String waitStrategyStr = getEnv().getProperty("disruptor.waitStrategy.strategy", "blocking");
        // The timeout is always taken as seconds, so the default 3 means 3 seconds. How it is used
        // depends on the strategy that DisruptorHelper builds.
        long waitStrategyTimeout = Long.valueOf(getEnv().getProperty("disruptor.waitStrategy.timeout", "3"));
        TimeUnit waitStrategyTimeUnit = TimeUnit.SECONDS;
        WaitStrategy waitStrategy = DisruptorHelper.createWaitStrategy(waitStrategyStr, waitStrategyTimeout, waitStrategyTimeUnit);

        // Each call stores a newly started Disruptor in the field, replacing the reference held
        // before.
        disruptor = DisruptorUtil.start(queueEnabled, producerType, bufferSize, consumerSize, isWorkHandler, waitStrategy);
        return this;
    }

    /**
     * @param model 应该是一个内部类或使用lambda表达式或静态类模式
     */
    public void publishEvent(DisruptorModel model) {
        // Lazily starts with queueEnabled false when no start call has created the Disruptor yet.
        if (null == disruptor) {
            start();
        }
        RingBuffer<DisruptorEvent> ringBuffer = disruptor.getRingBuffer();
        // Claims the next sequence, waiting for a free slot if the buffer is full, then lets the
        // translator fill that slot from the model and publishes it to the handlers.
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
        // Reads disruptor.invoke.enabled as a Boolean and gives true when the property is absent.
        // Because it is static, it throws BaseException if no engine has been constructed.
        return getEnv().getProperty("disruptor.invoke.enabled", Boolean.class, true);
    }
}
