/*
 * Wraps a TaskStatusUpdateBean so it can be passed as a UseCase.
 */
package com.solnero.androidrecorder.network.beans.translate

import com.solnero.androidrecorder.data.usecase.UseCase

class TaskStatusUpdateUseCase(val taskStatusUpdateBean: TaskStatusUpdateBean) : UseCase
