// Stand-in for xUtils' @OnScrollStateChanged: marks a method as the scroll-state handler of the views with these ids.
// Nothing here binds it (the app never calls xUtils' ViewUtils.inject), just as with xUtils without injection.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnScrollStateChanged {
    int[] value();
}
