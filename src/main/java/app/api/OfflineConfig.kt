package app.api

/** Settings of the offline translator; none are set, so each translation runs with the defaults. */
class OfflineConfig
