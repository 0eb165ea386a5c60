// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): binds the app's
// customisation class to a place of the chat screens. The binding is kept for the chat screens,
// which the stand-in does not have.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        ADVICES.put(pointcut, adviceClass);
    }
}
