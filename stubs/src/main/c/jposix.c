/*
 * Stand-in for the native jposix library (libjposix.so) that com.torlavex.cm.jposix loads with
 * System.loadLibrary("jposix"). Only the native methods that the jobs call are here, done for
 * real through POSIX: NativeLibrary.initialize, PosixFile.stat, PosixFile.lstat and PosixFile.chmod
 * (the cache server sets its repository's permissions, vm_util/VMFileUtils.setPermissions). A failing
 * call throws the package's PosixException(where, errno, strerror(errno)).
 *
 * Built by: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *           -o target/native/libjposix.so stubs/src/main/c/jposix.c
 */
#include <jni.h>
#include <errno.h>
#include <string.h>
#include <stdlib.h>
#include <sys/stat.h>

static jclass statInfoClass;
static jmethodID statInfoInit;
static jclass posixExceptionClass;
static jmethodID posixExceptionInit;
static jmethodID fileGetPath;

static void throwPosix(JNIEnv *env, const char *where, int err)
{
	jstring w = (*env)->NewStringUTF(env, where);
	jstring m = (*env)->NewStringUTF(env, strerror(err));
	jobject x;
	if (w == NULL || m == NULL)
		return;
	x = (*env)->NewObject(env, posixExceptionClass, posixExceptionInit, w, (jint) err, m);
	if (x != NULL)
		(*env)->Throw(env, (jthrowable) x);
}

static jclass globalClass(JNIEnv *env, const char *name)
{
	jclass c = (*env)->FindClass(env, name);
	return c == NULL ? NULL : (jclass) (*env)->NewGlobalRef(env, c);
}

JNIEXPORT void JNICALL Java_com_torlavex_cm_jposix_NativeLibrary_initialize(JNIEnv *env, jclass cls)
{
	jclass fileClass;
	if ((statInfoClass = globalClass(env, "com/torlavex/cm/jposix/StatInfo")) == NULL
			|| (posixExceptionClass = globalClass(env, "com/torlavex/cm/jposix/PosixException")) == NULL
			|| (fileClass = (*env)->FindClass(env, "java/io/File")) == NULL)
		return;
	statInfoInit = (*env)->GetMethodID(env, statInfoClass, "<init>", "(IJIJJ)V");
	posixExceptionInit = (*env)->GetMethodID(env, posixExceptionClass, "<init>",
			"(Ljava/lang/String;ILjava/lang/String;)V");
	fileGetPath = (*env)->GetMethodID(env, fileClass, "getPath", "()Ljava/lang/String;");
}

static jobject doStat(JNIEnv *env, jobject file, int follow, const char *where)
{
	struct stat st;
	const char *path;
	int rc, err;
	jstring jpath = (jstring) (*env)->CallObjectMethod(env, file, fileGetPath);
	if (jpath == NULL)
		return NULL;
	path = (*env)->GetStringUTFChars(env, jpath, NULL);
	if (path == NULL)
		return NULL;
	rc = follow ? stat(path, &st) : lstat(path, &st);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (rc != 0) {
		throwPosix(env, where, err);
		return NULL;
	}
	return (*env)->NewObject(env, statInfoClass, statInfoInit, (jint) st.st_dev, (jlong) st.st_ino,
			(jint) st.st_mode, (jlong) st.st_uid, (jlong) st.st_gid);
}

JNIEXPORT jobject JNICALL Java_com_torlavex_cm_jposix_PosixFile_stat(JNIEnv *env, jobject self)
{
	return doStat(env, self, 1, "stat");
}

JNIEXPORT jobject JNICALL Java_com_torlavex_cm_jposix_PosixFile_lstat(JNIEnv *env, jobject self)
{
	return doStat(env, self, 0, "lstat");
}

JNIEXPORT void JNICALL Java_com_torlavex_cm_jposix_PosixFile_chmod(JNIEnv *env, jobject self, jint mode)
{
	const char *path;
	int rc, err;
	jstring jpath = (jstring) (*env)->CallObjectMethod(env, self, fileGetPath);
	if (jpath == NULL)
		return;
	path = (*env)->GetStringUTFChars(env, jpath, NULL);
	if (path == NULL)
		return;
	rc = chmod(path, (mode_t) mode);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (rc != 0)
		throwPosix(env, "chmod", err);
}
