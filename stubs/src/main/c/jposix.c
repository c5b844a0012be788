/*
 * Stand-in for the native jposix library (libjposix.so) that com.torlavex.cm.jposix loads with
 * System.loadLibrary("jposix"). Only the native methods that the code calls are here, done for
 * real through POSIX: NativeLibrary.initialize, PosixFile.stat, PosixFile.lstat and PosixFile.chmod
 * (the cache server sets its repository's permissions, vm_util/VMFileUtils.setPermissions),
 * PosixFile.readSymbolicLink, createSymbolicLink and chown (the CVM's link-based work areas),
 * PosixUser.getpwnam, getgrnam and getuid. A failing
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
#include <unistd.h>
#include <pwd.h>
#include <grp.h>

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

/* The path of a File (this), in the platform's bytes; NULL with an exception pending on failure. */
static const char *filePath(JNIEnv *env, jobject file, jstring *jpath)
{
	*jpath = (jstring) (*env)->CallObjectMethod(env, file, fileGetPath);
	if (*jpath == NULL)
		return NULL;
	return (*env)->GetStringUTFChars(env, *jpath, NULL);
}

JNIEXPORT jstring JNICALL Java_com_torlavex_cm_jposix_PosixFile_readSymbolicLink(JNIEnv *env, jobject self)
{
	jstring jpath;
	const char *path = filePath(env, self, &jpath);
	char *buf;
	size_t size = 256;
	ssize_t n;
	int err;
	jstring result = NULL;
	if (path == NULL)
		return NULL;
	for (;;) {
		buf = malloc(size + 1);
		if (buf == NULL) {
			err = ENOMEM;
			n = -1;
			break;
		}
		n = readlink(path, buf, size);
		err = errno;
		if (n < 0 || (size_t) n < size)
			break;
		free(buf);
		size *= 2;
	}
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (n < 0) {
		free(buf);
		throwPosix(env, "readlink", err);
		return NULL;
	}
	buf[n] = 0;
	result = (*env)->NewStringUTF(env, buf);
	free(buf);
	return result;
}

JNIEXPORT void JNICALL Java_com_torlavex_cm_jposix_PosixFile_createSymbolicLink(JNIEnv *env, jobject self, jstring jtarget)
{
	jstring jpath;
	const char *path, *target;
	int rc, err;
	if ((path = filePath(env, self, &jpath)) == NULL)
		return;
	target = (*env)->GetStringUTFChars(env, jtarget, NULL);
	if (target == NULL) {
		(*env)->ReleaseStringUTFChars(env, jpath, path);
		return;
	}
	rc = symlink(target, path);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jtarget, target);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (rc != 0)
		throwPosix(env, "symlink", err);
}

JNIEXPORT void JNICALL Java_com_torlavex_cm_jposix_PosixFile_chown(JNIEnv *env, jobject self, jlong uid, jlong gid)
{
	jstring jpath;
	const char *path;
	int rc, err;
	if ((path = filePath(env, self, &jpath)) == NULL)
		return;
	rc = chown(path, (uid_t) uid, (gid_t) gid);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (rc != 0)
		throwPosix(env, "chown", err);
}

JNIEXPORT jlong JNICALL Java_com_torlavex_cm_jposix_PosixUser_getpwnam(JNIEnv *env, jclass cls, jstring jname)
{
	const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
	struct passwd *pw;
	int err;
	if (name == NULL)
		return -1;
	errno = 0;
	pw = getpwnam(name);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jname, name);
	if (pw == NULL) {
		throwPosix(env, "getpwnam", err == 0 ? ENOENT : err);
		return -1;
	}
	return (jlong) pw->pw_uid;
}

JNIEXPORT jlong JNICALL Java_com_torlavex_cm_jposix_PosixUser_getgrnam(JNIEnv *env, jclass cls, jstring jname)
{
	const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
	struct group *gr;
	int err;
	if (name == NULL)
		return -1;
	errno = 0;
	gr = getgrnam(name);
	err = errno;
	(*env)->ReleaseStringUTFChars(env, jname, name);
	if (gr == NULL) {
		throwPosix(env, "getgrnam", err == 0 ? ENOENT : err);
		return -1;
	}
	return (jlong) gr->gr_gid;
}

JNIEXPORT jlong JNICALL Java_com_torlavex_cm_jposix_PosixUser_getuid(JNIEnv *env, jclass cls)
{
	return (jlong) getuid();
}
