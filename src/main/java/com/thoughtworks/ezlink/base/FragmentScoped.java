package com.thoughtworks.ezlink.base;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

<<<<<<< HEAD
/** Dagger scope of objects that live as long as one fragment. */
@Documented
@Scope
=======
/** Dagger scope of a component that lives as long as one fragment. */
@Scope
@Documented
>>>>>>> partC
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {
}
