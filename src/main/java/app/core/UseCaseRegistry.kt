package app.core

import com.solnero.androidrecorder.data.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class UseCaseRegistry {
    // Holds the registered use case instances
    private val useCases: ConcurrentMap<Class<*>, UseCase?> = ConcurrentHashMap<Class<*>, UseCase?>()

    // Emits the class of each registered use case
    private val classSubject: PublishSubject<Class<*>> = PublishSubject.create()

    companion object {
        // Singleton instance
        private val instance = UseCaseRegistry()

        @JvmStatic
        @Synchronized
        fun getInstance(): UseCaseRegistry {
            return instance
        }
    }

    /**
     * Check if the use case is registered
     */
    fun <T : UseCase?> isRegistered(useCaseClass: Class<T>): Boolean {
        // Lookup is by exact class, and an instance of a subclass is stored under its own class.
        return useCases.containsKey(useCaseClass)
    }

    /**
     * Remove a use case
     */
    fun <T : UseCase?> removeUseCase(useCaseClass: Class<T>): T? {
        return useCases.remove(useCaseClass) as T?
    }

    /**
     * Register a use case
     */
    fun registerUseCase(useCase: UseCase) {
        // Instances are stored under their runtime class, so a second registration of the same
        // class replaces the first.
        val useCaseClass = useCase.javaClass
        // Store the instance in the map
        useCases.put(useCaseClass, useCase)
        // Emit the class of the registered use case
        classSubject.onNext(useCaseClass)
    }

    /**
     * Emits and removes the use case each time one of the given class is registered
     */
    fun <T : UseCase?> observeRemoved(useCaseClass: Class<T>): Observable<T> {
        // Every matching registration removes the instance from the map, so isRegistered turns
        // false afterwards.
        return classSubject
            .filter { clazz: Class<*> -> clazz == useCaseClass && useCases.containsKey(useCaseClass) }
            .map { useCases.remove(useCaseClass) }
            .cast(useCaseClass)
    }

    /**
     * Emits the registered use case each time one of the given class is registered
     */
    fun <T : UseCase?> observeExisting(useCaseClass: Class<T>): Observable<T> {
        // This reads without removing, so the instance stays available to later lookups. A use case
        // that an observeRemoved subscriber has already taken is skipped: the map no longer holds it.
        return classSubject
            .filter { clazz: Class<*> -> clazz == useCaseClass && useCases.containsKey(useCaseClass) }
            .map { useCases[useCaseClass] }
            .cast(useCaseClass)
    }
}
