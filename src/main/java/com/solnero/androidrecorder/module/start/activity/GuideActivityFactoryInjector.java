/*
 * Assigns the given request object to a GuideActivity's userSourceOcpcReq field, with no null
 * check.
 */
package com.solnero.androidrecorder.module.start.activity;

import app.request.UserSourceOcpcRequest;

public final class GuideActivityFactoryInjector {
  public static void injectFactory(GuideActivity activity, UserSourceOcpcRequest userSourceOcpcReq) {
    activity.userSourceOcpcReq = userSourceOcpcReq;
  }
}
