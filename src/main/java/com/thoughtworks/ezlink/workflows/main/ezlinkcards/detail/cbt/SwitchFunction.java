package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Rx mapping function that picks its behaviour by caseId: 0 maps the top-up result, any other value applies the wrapped function.
public final class SwitchFunction implements Function {
  private final int caseId;

  private final Function1 function;

  public SwitchFunction(int caseId, Function1 function) {
    this.caseId = caseId;
    this.function = function;
  }

  @Override
  public final Object apply(Object value) {
    switch (this.caseId) {
      case 0:
        // The top-up mapping receives the wrapped function as well as the incoming value.
        return (Boolean) function.invoke(value);
      default:
        Function1 callback = this.function;
        // The result is cast to SingleSource, so a wrapped function returning anything else throws
        // ClassCastException.
        return (SingleSource) callback.invoke(value);
    }
  }
}
