/*
 * Defines exactly two rewrite modes as enum constants: SUMMARY and POLISH.
 */
package aichat

enum class RewriteMode {
    SUMMARY,
    POLISH,
}
