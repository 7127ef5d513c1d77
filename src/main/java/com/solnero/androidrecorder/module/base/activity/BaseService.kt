/*
 * Abstract Service base that adds no members of its own.
 */
package com.solnero.androidrecorder.module.base.activity

import android.app.Service

abstract class BaseService : Service()
