/*
 * Shows that DisruptorExecutorWorkHandler passes each event's work to an executor instead of
 * running it, binds that work to the event's model at hand-off time, and fails with a status-coded
 * BaseException when no executor is given.
 */
package com.lc.ibps.base.disruptor.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lc.ibps.base.disruptor.model.DisruptorModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DisruptorExecutorWorkHandlerTest {

	/**
	 * Builds an event whose execution appends word to handled.
	 */
	private DisruptorEvent<String> event(List<String> handled, String word) {
		DisruptorModel<String> model = new DisruptorModel<>();
		model.setExecution(handled::add);
		model.setExecutionInput(word);
		DisruptorEvent<String> event = new DisruptorEvent<>();
		event.setInnerModel(model);
		return event;
	}

	@Test
	void eventRunsOnTheGivenExecutorAndFailsWithoutOne() throws Exception {
		List<String> handled = new ArrayList<>();
		List<Runnable> submitted = new ArrayList<>();
		DisruptorEvent<String> slot = event(handled, "work");
		// submitted::add acts as an Executor that only stores the task, so the test decides when
		// it runs.
		new DisruptorExecutorWorkHandler<String>(submitted::add).onEvent(slot);
		assertThat(handled).isEmpty();
		// the ring reuses the slot for a later publish before the pool thread runs
		slot.setInnerModel(event(handled, "later").getInnerModel());
		// Running the task now adds "work" rather than "later", so the task kept the model it saw
		// in onEvent.
		submitted.forEach(Runnable::run);
		assertThat(handled).containsExactly("work");

		BaseException e = assertThrows(BaseException.class, () -> new DisruptorExecutorWorkHandler<String>(null).onEvent(event(handled, "work")));
		// Here the message, not the code, identifies the failure.
		assertThat(e).hasMessage(StateEnum.ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL.getText());
	}
}
