/*
 * Marker annotation for fields, with no elements, kept at runtime for reflection.
 */
package com.jalrovex.treelist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodeIsDepart {
}
