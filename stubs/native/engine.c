/* Plain stand-in for the game engine's native library: it reports each message box button press
   back to the engine stand-in's GameActivity.onMessageBoxButtonPressed. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dravaren_featurepack_Utilities_notifyMessageBoxButtonPressed(
        JNIEnv *env, jobject utilities, jobject messageBox, jint buttonIndex)
{
    jclass engine = (*env)->FindClass(env, "com/dravaren/engine/GameActivity");
    if (engine == NULL)
        return;
    jmethodID report = (*env)->GetStaticMethodID(env, engine, "onMessageBoxButtonPressed", "(Ljava/lang/Object;I)V");
    if (report != NULL)
        (*env)->CallStaticVoidMethod(env, engine, report, messageBox, buttonIndex);
}
