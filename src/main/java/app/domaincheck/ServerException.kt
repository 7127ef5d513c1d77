package app.domaincheck

/**
 * A reply from the app's server that carried a failure code; errorMessage is the text shown to the
 * user (callers pass a string resource they picked for the code).
 */
class ServerException(val errorMessage: String) : Exception(errorMessage)
