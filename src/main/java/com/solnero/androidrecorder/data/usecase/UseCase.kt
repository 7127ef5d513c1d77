/*
 * Marker interface with no members that gives these value classes one shared supertype.
 */
package com.solnero.androidrecorder.data.usecase

interface UseCase
