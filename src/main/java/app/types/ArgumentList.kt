/*
 * A presized ArrayList of TypeRef that also implements TypeArgs, visible within the module.
 */
package app.types

internal class ArgumentList(capacity: Int) : ArrayList<TypeRef>(capacity), TypeArgs
