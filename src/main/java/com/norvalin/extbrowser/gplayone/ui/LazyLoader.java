/*
 * Single-method interface for work deferred until load is called.
 */
package com.norvalin.extbrowser.gplayone.ui;

public abstract interface LazyLoader
{
  public abstract void load();
}
