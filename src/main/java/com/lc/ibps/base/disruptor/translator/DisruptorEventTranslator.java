/*
 * Fills a ring-buffer event from the model passed at publish time. It either stores that model as
 * is or stores a new DisruptorModel that BeanUtils fills from it.
 */
package com.lc.ibps.base.disruptor.translator;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.disruptor.event.DisruptorEvent;
import com.lc.ibps.base.disruptor.model.DisruptorModel;
import com.lmax.disruptor.EventTranslatorOneArg;

public class DisruptorEventTranslator implements EventTranslatorOneArg<DisruptorEvent, DisruptorModel> {

	@SuppressWarnings("unchecked")
	@Override
	public void translateTo(DisruptorEvent event, long sequence, DisruptorModel model) {
		if(model.isCopy()) {
			DisruptorModel disruptorModel = new DisruptorModel();
			// The null-allowed flag decides whether null properties are copied as well or skipped.
			// With copy off, the caller's own instance goes into the event.
			if(model.isCopyNullAllowed()) {
				BeanUtils.copyProperties(disruptorModel, model);
			} else {
				BeanUtils.copyNotNullProperties(disruptorModel, model);
			}
			model = disruptorModel;
		}
		event.setInnerModel(model);
	}

}
