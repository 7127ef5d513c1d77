/*
 * Assigns the given request object to a GuideBActivity's userSourceOcpcReq field, with no null
 * check.
 */
package com.solnero.androidrecorder.module.start.activity;

import app.request.UserSourceOcpcRequest;

public final class GuideBActivityFactoryInjector {
  public static void injectFactory(GuideBActivity activity, UserSourceOcpcRequest userSourceOcpcReq) {
    activity.userSourceOcpcReq = userSourceOcpcReq;
  }
}
