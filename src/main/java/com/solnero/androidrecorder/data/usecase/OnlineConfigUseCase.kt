/*
 * Field-less UseCase marker, and as a plain class its instances compare by identity.
 */
package com.solnero.androidrecorder.data.usecase

class OnlineConfigUseCase : UseCase
