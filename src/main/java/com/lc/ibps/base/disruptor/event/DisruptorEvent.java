/*
 * A ring buffer slot that carries a DisruptorModel and runs it in one of two ways. It either
 * applies the model's execution function to its input, or calls a named method on a handler object
 * through reflection with the model's sources as arguments. validateFunction and validateMethod
 * check the fields each way needs. execute and invoke both wrap any failure in BaseException and
 * clear the model's fields afterwards, whether or not the call succeeded.
 */
package com.lc.ibps.base.disruptor.event;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.disruptor.model.DisruptorModel;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Objects;

import org.springframework.util.MethodInvoker;
import org.springframework.util.ReflectionUtils;

/**
 * 基于Disruptor的事件
 */
public class DisruptorEvent<T> implements Serializable {

	private static final long serialVersionUID = 5650198225565445151L;

	/**
	 * Emptied by clear after each run of execute or invoke.
	 */
	private DisruptorModel<T> innerModel;

	public DisruptorModel<T> getInnerModel() {
		return innerModel;
	}

	public void setInnerModel(DisruptorModel<T> innerModel) {
		this.innerModel = innerModel;
	}

	public boolean validateFunction() {
		if (innerModel != null && innerModel.getExecution() != null && innerModel.getExecutionInput() != null) {
			return true;
		}
		return false;
	}

	public void execute() {
		try {
			innerModel.getExecution().apply(innerModel.getExecutionInput());
		} catch (Exception e) {
			throw new BaseException(e);
		} finally {
			// Runs on failure too, so the slot keeps no reference to the function, input or
			// context after the run.
			clear();
		}
	}

	/**
	 * 校验是否具备反射调用所需的处理对象和方法名
	 */
	public boolean validateMethod() {
		if (innerModel != null && innerModel.getHandler() != null && innerModel.getMethod() != null) {
			return true;
		}
		return false;
	}

	/**
	 * 通过反射执行处理对象的对应方法
	 */
	public void invoke() {
		try {
			Class<?>[] cls = null;
			if (innerModel.getSources() == null) {
				cls = new Class[] {};
			} else {
				// Parameter types are the runtime classes of the sources. For sources ("a", 5)
				// they are String and Integer, so an exact lookup will not find a method declared
				// with an int parameter.
				cls = new Class[innerModel.getSources().length];
				for (int i = 0; i < cls.length; i++) {
					if (innerModel.getSources()[i] == null) {
						// 参数为null时按Object类型匹配方法
						cls[i] = Object.class;
					} else {
						cls[i] = innerModel.getSources()[i].getClass();
					}
				}
			}
			Method method = ReflectionUtils.findMethod(innerModel.getHandler().getClass(), innerModel.getMethod(), cls);
			// Failing the runtime classes, the closest method of that name whose parameters accept
			// the arguments (an interface, a supertype or a primitive) is taken.
			if (method == null) {
				// Scores only methods with the same name and parameter count; a lower
				// MethodInvoker weight means closer types. Unassignable candidates score
				// Integer.MAX_VALUE and are never chosen, and ties keep the first candidate found.
				int best = Integer.MAX_VALUE;
				for (Method candidate : ReflectionUtils.getAllDeclaredMethods(innerModel.getHandler().getClass())) {
					int weight = candidate.getName().equals(innerModel.getMethod()) && candidate.getParameterCount() == cls.length
							? MethodInvoker.getTypeDifferenceWeight(candidate.getParameterTypes(), innerModel.getSources()) : Integer.MAX_VALUE;
					if (weight < best) {
						best = weight;
						method = candidate;
					}
				}
			}
			// When no method matches, nothing is called and no error is raised, but clear still
			// runs.
			if (Objects.nonNull(method)) {
				ReflectionUtils.invokeMethod(method, innerModel.getHandler(), innerModel.getSources());
			}
		} catch (Exception e) {
			throw new BaseException(e);
		} finally {
			clear();
		}
	}

	/**
	 * Nulls every field of the model but keeps the model reference, so validateFunction and
	 * validateMethod both return false until new values are set.
	 */
	public void clear() {
		if (Objects.nonNull(innerModel)) {
			innerModel.setExecution(null);
			innerModel.setExecutionInput(null);
			innerModel.setHandler(null);
			innerModel.setMethod(null);
			innerModel.setSources(null);
			innerModel.setContext(null);
		}
	}
}
