package com.solnero.androidrecorder.network.audioexat

/** The backend already holds this audio (same MD5); the separation can start from [uploadedUrl]. */
class AlreadyUploadedException(val uploadedUrl: String) : RuntimeException("audio already uploaded")
