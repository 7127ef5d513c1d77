/*
 * Declares the full set of type queries and transformations over TypeNode, Classified, Named,
 * Bounded, TypeAlias, TypeArgs, TypeRef and Supertype, plus the inherited areEqual check. Every
 * operation is an abstract member extension, so a call like node.nodeKind() resolves only inside a
 * scope where an implementation is the dispatch receiver, such as with(visitor) { ... }. The
 * interface holds no state and fixes no call order; all behaviour, including range checks and the
 * handling of empty input, comes from implementations.
 */
package app.types

import app.model.TypeCheck

interface TypeVisitor : TypeEquality {

    fun TypeFlags.flagsNode(): TypeNode

    fun Named.namedNode(): TypeNode

    fun Named.namedCallable(): CallableRef

    fun Named.namedAsNode(): TypeNode

    fun Classified.classifiedNodeOf(): TypeNode

    fun Classified.classifiedNode(): TypeNode

    fun TypeNode.nodeWithFlag(flag: Boolean): TypeNode

    /**
     * Returns TypeCheck.Kind from app.model, the one type here drawn from another package.
     */
    fun TypeNode.nodeKind(): TypeCheck.Kind

    fun TypeNode.nodeFlags(): TypeFlags

    fun TypeNode.nodeTypeArgs(): TypeArgs

    fun TypeNode.nodeTypeRefAt(index: Int): TypeRef

    /**
     * typeArgsCount and typeArgsAt together let callers walk TypeArgs by index, for example over 0
     * until typeArgsCount().
     */
    fun TypeArgs.typeArgsCount(): Int

    fun TypeArgs.typeArgsAt(index: Int): TypeRef

    fun TypeNode.simplifyNode(): TypeNode

    fun TypeNode.nodeWithOrigin(origin: Origin): TypeNode

    fun TypeNode.nodeBounded(): Bounded

    fun TypeNode.nodeClassifieds(): Collection<Classified>

    fun TypeNode.nodeAlias(): TypeAlias

    fun TypeNode.nodeBoundsList(bounded: Bounded): List<TypeNode>

    fun TypeNode.nodeReified(): Boolean

    fun TypeNode.nodeInline(): Boolean

    fun TypeNode.nodeCrossinline(): Boolean

    fun TypeNode.nodeSuspend(): Boolean

    fun TypeNode.nodeDefinite(): Boolean

    fun TypeNode.nodeFinal(): Boolean

    fun TypeAlias.aliasClassified(): Classified

    fun TypeAlias.aliasOrigin(): Origin

    fun TypeAlias.aliasClassifierRef(): ClassifierRef

    fun TypeRef.isTypeRefNullable(): Boolean

    fun Classified.isClassifiedMarked(): Boolean

    fun Classified.isClassifiedLocal(): Boolean

    fun Classified.isClassifiedExpanded(): Boolean

    fun Classified.isClassifiedNullable(): Boolean

    fun Classified.isClassifiedSuspend(): Boolean

    fun Classified.isClassifiedAbstract(): Boolean

    fun Classified.isClassifiedSealed(): Boolean

    fun Classified.isClassifiedStar(): Boolean

    fun Classified.isClassifiedReified(): Boolean

    fun Classified.isClassifiedPublic(): Boolean

    fun Classified.classifiedTypeRef(): TypeRef

    fun Classified.classifiedTypeRefAt(index: Int): TypeRef

    fun Classified.classifiedBounded(): Bounded

    fun Classified.classifiedNamed(): Named

    fun Classified.withClassifiedFlag(flag: Boolean): Classified

    fun Classified.classifiedAsNode(): TypeNode

    fun Bounded.isBoundedOpen(): Boolean

    fun Bounded.isBoundedSuspend(): Boolean

    fun Bounded.boundedCount(): Int

    /**
     * Pairs with boundedCount for indexed walks, while boundedSupertypes gives Supertype values as
     * a list.
     */
    fun Bounded.boundedSupertypeAt(index: Int): Supertype

    fun TypeNode.isNodeNullable(): Boolean

    fun TypeAlias.aliasExpanded(): Boolean

    fun Bounded.boundsMatch(other: Bounded): Boolean

    fun Supertype.supertypeMatchesBound(bounded: Bounded): Boolean

    fun TypeRef.typeRefToClassified(): Classified

    fun Classified.classifiedTypeRefs(): List<TypeRef>

    fun Supertype.supertypeClassifieds(): List<Classified>

    fun Bounded.boundedSupertypes(): List<Supertype>

    fun Bounded.boundedClassifieds(): Collection<Classified>

    fun Supertype.supertypeVariance(): Variance

    /**
     * Folds a list into one Classified; the result for an empty list is left to implementations.
     */
    fun List<Classified>.combineClassifieds(): Classified

    fun TypeParameterRef.parameterSupertype(): Supertype

    fun Bounded.boundedSupertype(): Supertype

    fun Bounded.isBoundedPrivate(): Boolean

    fun Bounded.isBoundedProtected(): Boolean

    fun Bounded.isBoundedInternal(): Boolean

    fun Bounded.isBoundedHeader(): Boolean

    fun Bounded.isBoundedSealed(): Boolean

    /**
     * Returns the Variance enum, whose toString is the modifier keyword in or out, or empty for
     * INV.
     */
    fun TypeRef.variance(): Variance

    fun Named.namedConstructorRef(): TypeConstructorRef

    fun Classified.classifiedArgCount(): Int

    fun ClassifierRef.classifierTypeRef(): TypeRef

    fun Classified.unwrapClassified(): Classified

    fun TypeAlias.aliasResolved(): Boolean
}
