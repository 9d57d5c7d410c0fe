/*
 * Hands each Disruptor work event off to an executor. onEvent moves the event's inner model into a
 * fresh DisruptorEvent and submits a DisruptorHandlerRunner, which calls this handler's execute on
 * a pool thread. When no executor was supplied, every event fails with a BaseException carrying
 * the executor-null state code and text.
 */
package com.lc.ibps.base.disruptor.handler;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lmax.disruptor.WorkHandler;

import java.util.concurrent.Executor;

public class DisruptorExecutorWorkHandler<T> extends DisruptorHandler<T> implements WorkHandler<DisruptorEvent<T>> {

	//Disruptor负责接收数据的线程池
	private Executor executor;

	//构造方法，负责传入线程池
	public DisruptorExecutorWorkHandler(Executor executor) {
		this.executor = executor;
	}
	
	@Override
	protected String getName() {
		return "ExecutorWorkHandler";
	}
	
	@Override
	public void onEvent(DisruptorEvent<T> event) throws Exception {
		if(null != executor) {
			// The ring slot is reused once this returns, so the pool thread gets its own event.
			DisruptorEvent<T> task = new DisruptorEvent<T>();
			// Only the inner model reference is carried over, so the pool thread and any later
			// reader of that model share the same instance.
			task.setInnerModel(event.getInnerModel());
			executor.execute(new DisruptorHandlerRunner<T>(this, task));
		} else {
			throw new BaseException(StateEnum.ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL.getCode(), StateEnum.ERROR_SYSTEM_LOG_EVENT_HANDLER_EXECUTOR_NULL.getText());
		}
	}
	
}
