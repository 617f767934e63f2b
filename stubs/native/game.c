/* Stand-in for the game's C++ side (libMyGame.so): one JNI function for each native method that the
 * Java side calls. Each prints what the game received through System.out, so that it shows in the
 * log and a test can read it. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    jstring line = (*env)->NewStringUTF(env, text);
    (*env)->CallVoidMethod(env, out, println, line);
}

/* Appends " value" for each Java string (or " null") after the name. */
static void sayStrings(JNIEnv *env, const char *name, int count, jstring *values) {
    char buffer[4096];
    int used = snprintf(buffer, sizeof buffer, "game: %s", name);
    for (int i = 0; i < count && used < (int) sizeof buffer; i++) {
        const char *chars = values[i] ? (*env)->GetStringUTFChars(env, values[i], NULL) : NULL;
        used += snprintf(buffer + used, sizeof buffer - used, " %s", chars ? chars : "null");
        if (chars) (*env)->ReleaseStringUTFChars(env, values[i], chars);
    }
    say(env, buffer);
}

JNIEXPORT void JNICALL Java_org_lorreVex_iap_vmgIAP_nativePurchaseSuccess(JNIEnv *env, jclass cls,
        jstring productId, jstring purchaseToken, jstring accountId, jstring orderId) {
    jstring values[] = {productId, purchaseToken, accountId, orderId};
    sayStrings(env, "nativePurchaseSuccess", 4, values);
}

JNIEXPORT void JNICALL Java_org_lorreVex_iap_vmgIAP_nativePurchaseFail(JNIEnv *env, jclass cls, jstring errorMsg) {
    jstring values[] = {errorMsg};
    sayStrings(env, "nativePurchaseFail", 1, values);
}

JNIEXPORT void JNICALL Java_org_lorreVex_iap_vmgIAP_nativeGetGoogleAccountSuccess(JNIEnv *env, jclass cls,
        jstring email, jstring userId) {
    jstring values[] = {email, userId};
    sayStrings(env, "nativeGetGoogleAccountSuccess", 2, values);
}

JNIEXPORT void JNICALL Java_org_lorreVex_iap_vmgIAP_nativeGetGoogleAccountFail(JNIEnv *env, jclass cls) {
    say(env, "game: nativeGetGoogleAccountFail");
}

JNIEXPORT void JNICALL Java_org_lorreVex_lorreVex_nativePurgeCachedData(JNIEnv *env, jclass cls) {
    say(env, "game: nativePurgeCachedData");
}

JNIEXPORT void JNICALL Java_org_lorreVex_vmgApplovin_nativeRewardedVideoWasViewed(JNIEnv *env, jclass cls, jboolean viewed) {
    say(env, viewed ? "game: nativeRewardedVideoWasViewed true" : "game: nativeRewardedVideoWasViewed false");
}
