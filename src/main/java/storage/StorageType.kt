/*
 * The two storage roots that StoragePathProviderImpl resolves base paths for.
 */
package storage

enum class StorageType {
    PUBLIC,

    PRIVATE
}
