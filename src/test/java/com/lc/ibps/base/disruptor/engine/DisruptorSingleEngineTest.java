/*
 * Publishes 500 numbered models to a DisruptorSingleEngine and expects them handled in exactly the
 * order 0 to 499.
 */
package com.lc.ibps.base.disruptor.engine;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.base.disruptor.model.DisruptorModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.env.MockEnvironment;

class DisruptorSingleEngineTest {

	@Test
	void eventsAreHandledInTheOrderPublished() throws Exception {
		DisruptorSingleEngine engine = new DisruptorSingleEngine(new MockEnvironment()).start();
		List<Integer> handled = new CopyOnWriteArrayList<>();
		for (int i = 0; i < 500; i++) {
			DisruptorModel<Integer> model = new DisruptorModel<>();
			// The execution appends its input, so the list records the handling order.
			model.setExecution(handled::add);
			model.setExecutionInput(i);
			engine.publishEvent(model);
		}
		// destroy returns after the queued events have run, so the list is complete when checked.
		engine.destroy();

		assertThat(handled).isEqualTo(IntStream.range(0, 500).boxed().collect(Collectors.toList()));
	}
}
