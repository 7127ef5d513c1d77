/*
 * Passes a domain-check request and its listener straight to the injected DomainChecker, adding no
 * logic of its own.
 */
package app.domaincheck

import app.domain.DomainChecker

class DomainCheckUseCase constructor(
    private val domainCheck: DomainChecker
) {

    suspend fun check(
        req: DomainChecker.DomainMapping,
        listener: DomainChecker.DomainCheckListener
    ) {
        domainCheck.checkDomain(req, listener)
    }

}
