/*
 * Runs a started DisruptorEngine against plain functions and reflective calls, recording which
 * thread ran each piece of work and with which input. Each test publishes its events, then calls
 * destroy so they have all been handled before the assertions read the results.
 */
package com.lc.ibps.base.disruptor.engine;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.base.disruptor.model.DisruptorModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.env.MockEnvironment;

public class DisruptorEngineTest {

	/**
	 * Engine threads write to it, so it must be safe for concurrent appends.
	 */
	private final List<String> threads = new CopyOnWriteArrayList<>();

	private DisruptorEngine engine;

	@BeforeEach
	void start() {
		// An empty MockEnvironment means the engine starts on its default settings.
		engine = new DisruptorEngine(new MockEnvironment()).start();
	}

	@AfterEach
	void stop() throws Exception {
		engine.destroy();
	}

	/**
	 * Public so the engine's reflective call can reach it; a null argument is recorded as "null".
	 */
	public void handle(String word, Object nothing) {
		threads.add(Thread.currentThread().getName() + ":" + word + ":" + nothing);
	}

	/**
	 * Takes CharSequence and int yet receives a String and a boxed Integer; "d" and 2 give "dd".
	 */
	public void repeat(CharSequence word, int times) {
		threads.add(Thread.currentThread().getName() + ":" + String.valueOf(word).repeat(times));
	}

	private DisruptorModel<String> function(String word) {
		DisruptorModel<String> model = new DisruptorModel<>();
		model.setExecution(input -> threads.add(Thread.currentThread().getName() + ":" + input));
		model.setExecutionInput(word);
		return model;
	}

	@Test
	void publishedEventsRunOnDisruptorThreadsAndAFailureDoesNotStopTheNext() throws Exception {
		DisruptorModel<String> failing = new DisruptorModel<>();
		failing.setExecution(input -> {
			// Throws on the engine thread, and the later events must still run.
			throw new IllegalStateException(input);
		});
		failing.setExecutionInput("boom");
		DisruptorModel<Object> call = new DisruptorModel<>();
		call.setHandler(this);
		call.setMethod("handle");
		call.setSources(new Object[] { "c", null });
		DisruptorModel<Object> widened = new DisruptorModel<>();
		widened.setHandler(this);
		widened.setMethod("repeat");
		widened.setSources(new Object[] { "d", 2 });

		engine.publishEvent(function("a"));
		engine.publishEvent(failing);
		engine.publishEvent(function("b"));
		engine.publishEvent(call);
		engine.publishEvent(widened);
		engine.destroy();

		// Five events go in, but the failing one records nothing, so exactly four entries remain.
		assertThat(threads).hasSize(4).allMatch(t -> t.startsWith("disruptor-thread-"));
		assertThat(threads).anyMatch(t -> t.endsWith(":a")).anyMatch(t -> t.endsWith(":b")).anyMatch(t -> t.endsWith(":c:null")).anyMatch(t -> t.endsWith(":dd"));
	}

	@Test
	void onlyACopiedModelKeepsItsFieldsAfterTheRun() throws Exception {
		DisruptorModel<String> copied = function("copied");
		copied.setCopy(true);
		DisruptorModel<String> shared = function("shared");

		engine.publishEvent(copied);
		engine.publishEvent(shared);
		engine.destroy();

		assertThat(threads).hasSize(2);
		assertThat(copied.getExecution()).isNotNull();
		assertThat(copied.getExecutionInput()).isEqualTo("copied");
		// The shared model itself was handed to the engine and comes back with its fields cleared.
		assertThat(shared.getExecution()).isNull();
		assertThat(shared.getExecutionInput()).isNull();
	}
}
