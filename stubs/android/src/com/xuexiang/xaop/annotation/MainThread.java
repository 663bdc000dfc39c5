// Stand-in for XAOP's @MainThread (XAOP is not served): the method runs on the main thread (through
// MainThreadAspectJ where the call is woven).
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MainThread {
}
