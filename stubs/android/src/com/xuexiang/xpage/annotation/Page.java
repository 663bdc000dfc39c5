// Stand-in for XPage's @Page (XPage is not served): marks a fragment as a page; name() is its title.
// No annotation processor: pages are opened by their class.
package com.xuexiang.xpage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Page {
    String name() default "";
}
