package app.language

/** Languages of the offline translator, with their locale parts. */
enum class Language(val code: String, val displayName: String, val country: String, val variant: String) {
    EN("en", "English", "", "")
}
