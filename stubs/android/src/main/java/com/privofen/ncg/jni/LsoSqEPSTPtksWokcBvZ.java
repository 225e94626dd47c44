/* Stand-in for a class of the NCG DRM native core's Java side (obscurely named in the SDK; an instance is handed to the core), which is not to be had: it carries nothing. */
package com.privofen.ncg.jni;

public class LsoSqEPSTPtksWokcBvZ {
}
