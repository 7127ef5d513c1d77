/*
 * Returns a constant fully qualified class name, which ProofEditViewModelNameProvider null-checks.
 */
package com.solnero.androidrecorder.module.record.activity;

public final class ProofEditViewModelName {
  public static String getProofEditViewModelClassName() {
    return "com.solnero.androidrecorder.module.record.activity.ProofEditViewModel";
  }
}
