/*
 * Boots a minimal Spring Boot context and checks two things: auto-configuration provides a working
 * DisruptorEngine and one DisruptorSingleEngine, and turning off either enabled property removes
 * both.
 */
package com.lc.ibps.base.disruptor.config;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.engine.DisruptorSingleEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

class DisrupterAutoConfigureTest {

	/**
	 * Empty configuration class, so only auto-configuration contributes beans.
	 */
	@Configuration
	@EnableAutoConfiguration
	static class Application {
	}

	private ConfigurableApplicationContext run(String... properties) {
		// Each string is a key=value property, and no web server is started.
		return new SpringApplicationBuilder(Application.class).web(WebApplicationType.NONE).properties(properties).run();
	}

	@Test
	void autoConfigurationStartsBothEngines() throws Exception {
		try (ConfigurableApplicationContext context = run()) {
			CountDownLatch done = new CountDownLatch(1);
			DisruptorModel<CountDownLatch> model = new DisruptorModel<>();
			// The lambda returns null because a Function must return a value; the countdown
			// happens on whichever engine thread takes the event.
			model.setExecution(latch -> {
				latch.countDown();
				return null;
			});
			model.setExecutionInput(done);
			context.getBean(DisruptorEngine.class).publishEvent(model);
			// Waits at most 10 seconds; false here means the event never ran.
			assertThat(done.await(10, TimeUnit.SECONDS)).isTrue();
			assertThat(context.getBeansOfType(DisruptorSingleEngine.class)).hasSize(1);
		}
	}

	@Test
	void eitherEnabledPropertySetToFalseLeavesTheEnginesOut() {
		// Each property is tried alone in a fresh context.
		for (String property : new String[] { "com.lc.disruptor.enabled=false", "com.lc.disruptor.engine.enabled=false" }) {
			try (ConfigurableApplicationContext context = run(property)) {
				assertThat(context.getBeansOfType(DisruptorEngine.class)).isEmpty();
				assertThat(context.getBeansOfType(DisruptorSingleEngine.class)).isEmpty();
			}
		}
	}
}
