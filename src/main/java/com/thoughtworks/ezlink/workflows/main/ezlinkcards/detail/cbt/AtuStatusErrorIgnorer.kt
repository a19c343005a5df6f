/*
 * Accepts any throwable, null included, and discards it without effect.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

object AtuStatusErrorIgnorer : Function1<Throwable?, Unit> {
  override fun invoke(error: Throwable?) {
    // ignore error
  }
}
