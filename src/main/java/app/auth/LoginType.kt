package app.auth

/** Why the login screen is opened: to sign in, or to bind a phone number to the signed-in account. */
enum class LoginType {
    OneKeyLogin,
    OneKeyBind
}
