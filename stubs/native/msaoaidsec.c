/*
 * Stand-in for libmsaoaidsec.so, the native part of the MSA device-identifier (OAID) SDK that the
 * Application loads at start. The SDK is a device vendor's library that can't be had here; the app
 * calls no native method of it, so the stand-in only has to exist for System.loadLibrary. The
 * build compiles it with the host's gcc (build/resources.sh) for the machine it runs on.
 */
int msaoaidsec_stand_in(void) { return 0; }
