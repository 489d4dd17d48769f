/*
 * The native library that Ad_Global loads. The ad unit id and the publisher id that it held are
 * not in this repository and are not recreated here: both functions return an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_ixrevel_sobertime_Ad_1Global_StrADFULL(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_ixrevel_sobertime_Ad_1Global_StrPUBLISHERID(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}
