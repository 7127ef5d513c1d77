package jvm.typeattr

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * By default the type is inflexible, not raw and not for an annotation parameter, with no visited
 * type parameters and no default type.
 */
class JavaTypeAttributes(
    private val howThisTypeIsUsed: TypeUsage,
    val flexibility: c_2 = c_2.INFLEXIBLE,
    @get:JvmName("isRaw")
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    private val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    private val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    // How this type is used.
    override fun getHowThisTypeIsUsed(): TypeUsage = howThisTypeIsUsed

    // Type parameters already visited, if any.
    override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? = visitedTypeParameters

    // Default type, if any.
    override fun getDefaultType(): SimpleType? = defaultType

    // Copy with the given values replaced.
    fun e(
        howThisTypeIsUsed: TypeUsage = getHowThisTypeIsUsed(),
        flexibility: c_2 = this.flexibility,
        isRaw: Boolean = this.isRaw,
        isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        visitedTypeParameters: Set<TypeParameterDescriptor>? = getVisitedTypeParameters(),
        defaultType: SimpleType? = getDefaultType()
    ): JavaTypeAttributes =
        JavaTypeAttributes(
            howThisTypeIsUsed,
            flexibility,
            isRaw,
            isForAnnotationParameter,
            visitedTypeParameters,
            defaultType
        )

    // Copy with a new isRaw flag.
    fun j(raw: Boolean): JavaTypeAttributes =
        e(isRaw = raw)

    // Copy with a new default type.
    fun k(defaultType: SimpleType?): JavaTypeAttributes =
        e(defaultType = defaultType)

    // Copy with a new flexibility.
    fun l(flexibility: c_2): JavaTypeAttributes =
        e(flexibility = flexibility)

    // Copy with the type parameter added to the visited ones.
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes =
        e(visitedTypeParameters = getVisitedTypeParameters()?.plus(typeParameter) ?: setOf(typeParameter))

    /**
     * visitedTypeParameters is left out, so attributes that differ only in visited type parameters
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.getDefaultType() == getDefaultType()
                && other.getHowThisTypeIsUsed() == getHowThisTypeIsUsed()
                && other.flexibility == flexibility
                && other.isRaw == isRaw
                && other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Each step works out to 32 * result + field hash. For example, with getDefaultType() null the start is 0,
     * so the next step gives just getHowThisTypeIsUsed().hashCode(). It must hash the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = getDefaultType().hashCode()
        result += 31 * result + getHowThisTypeIsUsed().hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=${getHowThisTypeIsUsed()}, flexibility=$flexibility, isRaw=$isRaw, isForAnnotationParameter=$isForAnnotationParameter, visitedTypeParameters=${getVisitedTypeParameters()}, defaultType=${getDefaultType()})"
    }
}
