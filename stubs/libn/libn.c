/*
 * Stand-in for the tunnel engine libn (MService's and vpn.Util's jni_* natives). It moves no
 * packets: it keeps what it is given and shows it in the system property "libn.tunnel"
 * ("host:port" while started, "" once stopped), and returns an MTU.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void set_state(JNIEnv *env, const char *state) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, "libn.tunnel"),
                                   (*env)->NewStringUTF(env, state));
}

JNIEXPORT void JNICALL Java_com_evnetix_data_transmission_vpn_MService_jni_1init(JNIEnv *env, jobject self) {
    set_state(env, "");
}

JNIEXPORT void JNICALL Java_com_evnetix_data_transmission_vpn_MService_jni_1start(
        JNIEnv *env, jobject self, jint tun, jboolean fwd53, jint rcode, jstring rhost, jint rport, jstring blocked) {
    const char *host = (*env)->GetStringUTFChars(env, rhost, NULL);
    char state[512];
    snprintf(state, sizeof state, "%s:%d", host, rport);
    (*env)->ReleaseStringUTFChars(env, rhost, host);
    set_state(env, state);
}

JNIEXPORT void JNICALL Java_com_evnetix_data_transmission_vpn_MService_jni_1stop(JNIEnv *env, jobject self, jint tun) {
    set_state(env, "");
}

JNIEXPORT jint JNICALL Java_com_evnetix_data_transmission_vpn_MService_jni_1get_1mtu(JNIEnv *env, jobject self) {
    return 1500;
}

JNIEXPORT void JNICALL Java_com_evnetix_data_transmission_vpn_MService_jni_1done(JNIEnv *env, jobject self) {
}

/* The host has no Android system properties; the environment variable of the same name stands in. */
JNIEXPORT jstring JNICALL Java_com_evnetix_data_transmission_vpn_Util_jni_1getprop(JNIEnv *env, jclass cls, jstring name) {
    const char *key = (*env)->GetStringUTFChars(env, name, NULL);
    const char *value = getenv(key);
    (*env)->ReleaseStringUTFChars(env, name, key);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}
