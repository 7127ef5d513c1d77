package app.result.utils

import app.session.SessionResult

/** True when the FFmpeg session finished successfully. */
fun SessionResult.isSuccess(): Boolean = this is SessionResult.Success
