package com.lc.ibps.base.disruptor.example;

import com.lc.ibps.base.disruptor.engine.DisruptorEngine;
import com.lc.ibps.base.disruptor.engine.DisruptorSingleEngine;
import com.lc.ibps.base.disruptor.model.DisruptorModel;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The README's example: the auto-configuration builds both engines; each word goes to
 * DisruptorEngine as a function and to DisruptorSingleEngine as a reflective call.
 * mvn -q test-compile exec:java -Dexec.args="alpha beta gamma --disruptor.consumerSize=2"
 */
@SpringBootApplication
public class DisruptorExample {

	public static class Printer {
		public void print(String word) {
			System.out.println("single engine reversed " + word + " to " + new StringBuilder(word).reverse() + " on " + Thread.currentThread().getName());
		}
	}

	public static void main(String[] args) {
		ConfigurableApplicationContext context = SpringApplication.run(DisruptorExample.class, args);
		Printer printer = new Printer();
		// Only non-option arguments are words. --disruptor.consumerSize=2 is an option, read as a
		// property.
		for (String word : context.getBean(ApplicationArguments.class).getNonOptionArgs()) {
			DisruptorModel<String> function = new DisruptorModel<>();
			// execution is a Function, so the lambda must return something, here null.
			function.setExecution(w -> {
				System.out.println("engine upper-cased " + w + " to " + w.toUpperCase() + " on " + Thread.currentThread().getName());
				return null;
			});
			function.setExecutionInput(word);
			context.getBean(DisruptorEngine.class).publishEvent(function);

			DisruptorModel<Object> call = new DisruptorModel<>();
			// print is looked up by name on printer and called with the word as its only argument.
			call.setHandler(printer);
			call.setMethod("print");
			call.setSources(new Object[] { word });
			context.getBean(DisruptorSingleEngine.class).publishEvent(call);
		}
		// This throws unless an engine has been constructed, which the running context ensures.
		System.out.println("isDisruptorInvoke: " + DisruptorEngine.isDisruptorInvoke());
		// Closing the context shuts both engines down once their events are handled.
		context.close();
	}
}
