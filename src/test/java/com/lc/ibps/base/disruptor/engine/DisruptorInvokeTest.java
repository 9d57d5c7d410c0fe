/*
 * Checks that the static invoke flag fails before any engine exists and afterwards follows the
 * live property value.
 */
package com.lc.ibps.base.disruptor.engine;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

import org.junit.jupiter.api.Test;
import org.springframework.mock.env.MockEnvironment;

/**
 * Runs in a JVM of its own (surefire reuseForks=false), before any engine has an Environment.
 */
class DisruptorInvokeTest {

	@Test
	void invokeFlagNeedsAnEngineThenReadsTheProperty() {
		BaseException e = assertThrows(BaseException.class, DisruptorEngine::isDisruptorInvoke);
		// The status code, not the message, identifies the failure.
		assertThat(e.getCode()).isEqualTo(StateEnum.ERROR_SYSTEM_ENVIRONMENT_NUll.getCode());

		MockEnvironment env = new MockEnvironment();
		// Constructing the engine, without start, is enough to give the static check an
		// environment.
		new DisruptorEngine(env);
		// With the property absent, the flag reads true.
		assertThat(DisruptorEngine.isDisruptorInvoke()).isTrue();
		env.setProperty("disruptor.invoke.enabled", "false");
		assertThat(DisruptorEngine.isDisruptorInvoke()).isFalse();
	}
}
