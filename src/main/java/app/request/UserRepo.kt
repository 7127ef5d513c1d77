package app.request

import app.prefs3.UserSession

/**
 * The signed-in account of this device. The me tab calls [logout] on every resume: it finishes a
 * sign-out that the login state already records (a cached user with no login), and leaves a
 * signed-in user as is.
 */
class UserRepo(private val session: UserSession = UserSession.getInstance()) {

    fun logout() {
        if (!session.isLoggedIn() && !session.isGuest()) session.logout()
    }
}
