// Stand-in for XAOP's @Permission (XAOP is not served): the method runs once the permissions (or
// permission groups) are granted (through PermissionAspectJ where the call is woven). Read at run time.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    String[] value();
}
