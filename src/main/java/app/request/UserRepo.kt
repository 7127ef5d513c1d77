package app.request

import app.prefs3.UserSession

/** The signed-in account of this device: signing out clears the stored session (user, VIP, profile). */
class UserRepo(private val session: UserSession = UserSession.getInstance()) {

    fun logout() {
        session.logout()
    }
}
