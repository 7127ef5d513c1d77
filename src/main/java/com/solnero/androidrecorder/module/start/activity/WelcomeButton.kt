/*
 * Declares an enum with two constants, btnNextStep and btnSkip.
 */
package com.solnero.androidrecorder.module.start.activity

enum class WelcomeButton {

    btnNextStep,
    btnSkip;

}
