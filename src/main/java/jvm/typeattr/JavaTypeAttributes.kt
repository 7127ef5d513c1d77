package jvm.typeattr

import types.o0_2
import types.r1_2
import types.y_2
import wk.f1_2

/**
 * By default the type is inflexible, not raw and not for an annotation parameter, with no visited
 * type parameters and no default type.
 */
class JavaTypeAttributes(
    private val howThisTypeIsUsed: r1_2,
    val flexibility: c_2 = c_2.INFLEXIBLE,
    @get:JvmName("isRaw")
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    private val visitedTypeParameters: Set<f1_2>? = null,
    private val defaultType: o0_2? = null
) : y_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    // How this type is used.
    override fun b(): r1_2 = howThisTypeIsUsed

    // Type parameters already visited, if any.
    override fun c(): Set<f1_2>? = visitedTypeParameters

    // Default type, if any.
    override fun a(): o0_2? = defaultType

    // Copy with the given values replaced.
    fun e(
        howThisTypeIsUsed: r1_2 = b(),
        flexibility: c_2 = this.flexibility,
        isRaw: Boolean = this.isRaw,
        isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        visitedTypeParameters: Set<f1_2>? = c(),
        defaultType: o0_2? = a()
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
    override fun k(defaultType: o0_2?): JavaTypeAttributes =
        e(defaultType = defaultType)

    // Copy with a new flexibility.
    fun l(flexibility: c_2): JavaTypeAttributes =
        e(flexibility = flexibility)

    // Copy with the type parameter added to the visited ones.
    override fun d(typeParameter: f1_2): JavaTypeAttributes =
        e(visitedTypeParameters = c()?.plus(typeParameter) ?: setOf(typeParameter))

    /**
     * visitedTypeParameters is left out, so attributes that differ only in visited type parameters
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.a() == a()
                && other.b() == b()
                && other.flexibility == flexibility
                && other.isRaw == isRaw
                && other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Each step works out to 32 * result + field hash. For example, with a() null the start is 0,
     * so the next step gives just b().hashCode(). It must hash the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = a().hashCode()
        result += 31 * result + b().hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(howThisTypeIsUsed=${b()}, flexibility=$flexibility, isRaw=$isRaw, isForAnnotationParameter=$isForAnnotationParameter, visitedTypeParameters=${c()}, defaultType=${a()})"
    }
}
