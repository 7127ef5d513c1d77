/*
 * Two entry modes, Default and UserInfoEdit, carrying no extra data.
 */
package app.injection

enum class EntryPoint2 {
    Default, UserInfoEdit
}
