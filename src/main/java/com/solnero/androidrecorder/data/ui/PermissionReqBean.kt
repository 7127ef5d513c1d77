/*
 * Holds an array of permission strings as one immutable value.
 */
package com.solnero.androidrecorder.data.ui

class PermissionReqBean constructor(
    val permissions: Array<String>
)
