package app.callavio

import com.solnero.androidrecorder.data.enums.EnResultType

/**
 * 持有一个 [EnResultType]。
 */
class ResultTypeHolder(val resultType: EnResultType)
