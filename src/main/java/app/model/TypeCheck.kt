package app.model

/**
 * Type checking; TypeVisitor.nodeKind answers with its Kind.
 */
class TypeCheck {
    /**
     * The kind of a type node. No caller names a constant.
     */
    enum class Kind
}
