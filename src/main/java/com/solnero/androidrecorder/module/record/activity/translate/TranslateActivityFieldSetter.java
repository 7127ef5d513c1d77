/*
 * Writes the injected ViewEventBus into TranslateActivity's eventBus field, which needs
 * same-package access.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import app.events.ViewEventBus;

public final class TranslateActivityFieldSetter {
  public static void setService(TranslateActivity instance, ViewEventBus service) {
    instance.eventBus = service;
  }
}
