/*
 * Copies readable bean properties between objects through Spring's BeanUtils, and the second
 * variant skips source properties whose value is null.
 */
package com.lc.ibps.base.core.util;

import java.beans.PropertyDescriptor;
import java.util.Arrays;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Bean属性复制，参数顺序为(目标, 源)
 */
public class BeanUtils {

	public static void copyProperties(Object dest, Object orig) {
		// Spring takes the source first, so the arguments are swapped here.
		org.springframework.beans.BeanUtils.copyProperties(orig, dest);
	}

	/**
	 * 源属性值为null时不覆盖目标属性
	 */
	public static void copyNotNullProperties(Object dest, Object orig) {
		BeanWrapper source = new BeanWrapperImpl(orig);
		// Collects the names of readable source properties whose current value is null.
		String[] nullProperties = Arrays.stream(source.getPropertyDescriptors()).map(PropertyDescriptor::getName)
				.filter(name -> source.isReadableProperty(name) && source.getPropertyValue(name) == null)
				.toArray(String[]::new);
		// Spring ignores those names, so the matching destination values stay as they were.
		org.springframework.beans.BeanUtils.copyProperties(orig, dest, nullProperties);
	}
}
