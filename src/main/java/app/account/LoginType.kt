package app.account

/** How the user last signed in; stored by name in LoginTypeStore, shown as "last used" on the login screen. */
enum class LoginType {
    NEVER_LOGGED_IN,
    ONE_CLICK,
    SMS,
    WECHAT,
    QQ
}
