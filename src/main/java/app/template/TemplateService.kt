package app.template

/**
 * The Retrofit service that ServiceFactory.createTemplateService builds on the caller's Retrofit
 * (LicenseServiceFactory provides it). No caller asks it for a request, so it declares none.
 */
interface TemplateService
