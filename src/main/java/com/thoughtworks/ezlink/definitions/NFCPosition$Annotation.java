/*
 * Declares an empty marker annotation that is kept only in source and discarded at compilation.
 */
package com.thoughtworks.ezlink.definitions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value= RetentionPolicy.SOURCE)
public @interface NFCPosition$Annotation {
}
