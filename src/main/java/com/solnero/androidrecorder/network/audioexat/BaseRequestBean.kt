package com.solnero.androidrecorder.network.audioexat

/** Base of the JSON bodies sent to the separation backend (VoiceExtractionReq). */
open class BaseRequestBean
