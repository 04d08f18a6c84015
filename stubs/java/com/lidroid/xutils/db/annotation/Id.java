// Stand-in for xUtils 2's @Id (com.lidroid.xutils, not served by Maven Central): marks the primary
// key field of a DbUtils entity; an int or long key is given by the database on the first save.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
