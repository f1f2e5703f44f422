/*
 * Stand-in for the native libraries gugame164 and megjb that MyApplication loads. The build compiles
 * this empty file into libgugame164.so and libmegjb.so so that System.loadLibrary finds them; the
 * real libraries' work (the native SDK) is absent here.
 */
