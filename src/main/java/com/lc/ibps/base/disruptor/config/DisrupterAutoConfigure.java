/*
 * Registers two Disruptor engine beans, each started while it is built: one that reads its
 * producer and consumer setup from properties, and one fixed to a single producer and a single
 * handler. Both are created only when the com.lc.disruptor and com.lc.disruptor.engine enabled
 * properties are true or absent.
 */
package com.lc.ibps.base.disruptor.config;

import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.engine.DisruptorSingleEngine;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Disruptor启用管理
 */

@Configuration
@ConditionalOnProperty(prefix = "com.lc.disruptor", name = "enabled", havingValue = "true", matchIfMissing = true)
public class DisrupterAutoConfigure {

    @Bean
    @ConditionalOnProperty(prefix = "com.lc.disruptor.engine", name = "enabled", havingValue = "true", matchIfMissing = true)
    public DisruptorEngine disruptorEngine(Environment env) {
        // start() runs before Spring receives the bean, so the consumer threads are running once
        // the context is up.
        return new DisruptorEngine(env).start();
    }

    @Bean
    @ConditionalOnProperty(prefix = "com.lc.disruptor.engine", name = "enabled", havingValue = "true", matchIfMissing = true)
    public DisruptorSingleEngine disruptorSingleEngine(Environment env) {
        return new DisruptorSingleEngine(env).start();
    }
}
