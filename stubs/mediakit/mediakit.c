/*
 * Stand-in for the native library libmediakit.so behind com.dorvomex.player.MediaKit.
 *
 * It keeps the session that the stand-in API server (stubs/server) grants and speaks that
 * server's protocol:
 *  - netcfg: {base URL from the environment variable MEDIAKIT_BASE_URL, or
 *    "http://127.0.0.1:18473/api.php" when unset; user agent "OTTO_TV_PRO_V2"}.
 *  - hsPrepare: a fresh random 32-byte client secret, returned as base64 (the handshake body).
 *  - hsCommit(sid, exp): the server's sid (32 chars) and expiry (unix seconds) become the
 *    session together with the prepared secret.
 *  - sign(method, query, body): {sid, time, nonce, sig}, where sig = hex HMAC-SHA256(secret,
 *    method "\n" query "\n" time "\n" nonce "\n" hex(SHA-256(body))).
 *  - decrypt(payload): payload = base64(iv[16] || ciphertext); key = HMAC-SHA256(secret, "enc");
 *    keystream block i = SHA-256(key || iv || i as 4-byte big-endian); plaintext = ciphertext
 *    XOR keystream.
 *  - att: "" (no attestation). selfState: 1, so ExpiryGuard's trial check stays in force.
 * Only libc; the session state is guarded by a mutex.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SECRET_LEN 32
#define SID_LEN 32

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int pending_set;
static unsigned char pending_secret[SECRET_LEN];
static int session_set;
static unsigned char session_secret[SECRET_LEN];
static char session_sid[SID_LEN + 1];
static long long session_exp;

/* ---- SHA-256 ---- */

typedef struct {
    uint32_t h[8];
    uint64_t len;
    unsigned char buf[64];
    size_t used;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const unsigned char *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16
               | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3];
    e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1;
        d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
    c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
        0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const void *data, size_t n) {
    const unsigned char *p = data;
    c->len += n;
    while (n > 0) {
        size_t take = 64 - c->used;
        if (take > n) take = n;
        memcpy(c->buf + c->used, p, take);
        c->used += take;
        p += take;
        n -= take;
        if (c->used == 64) {
            sha256_block(c, c->buf);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, unsigned char out[32]) {
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenb[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (unsigned char) (bits >> (56 - 8 * i));
    sha256_update(c, lenb, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (unsigned char) (c->h[i] >> 24);
        out[4 * i + 1] = (unsigned char) (c->h[i] >> 16);
        out[4 * i + 2] = (unsigned char) (c->h[i] >> 8);
        out[4 * i + 3] = (unsigned char) c->h[i];
    }
}

/* ---- HMAC-SHA256 (key of at most 64 bytes, as all keys here are) ---- */

typedef struct {
    sha256_ctx inner;
    unsigned char opad[64];
} hmac_ctx;

static void hmac_init(hmac_ctx *m, const unsigned char *key, size_t keylen) {
    unsigned char ipad[64];
    int i;
    memset(ipad, 0, 64);
    memcpy(ipad, key, keylen);
    for (i = 0; i < 64; i++) {
        m->opad[i] = ipad[i] ^ 0x5c;
        ipad[i] ^= 0x36;
    }
    sha256_init(&m->inner);
    sha256_update(&m->inner, ipad, 64);
}

static void hmac_final(hmac_ctx *m, unsigned char out[32]) {
    unsigned char ih[32];
    sha256_ctx outer;
    sha256_final(&m->inner, ih);
    sha256_init(&outer);
    sha256_update(&outer, m->opad, 64);
    sha256_update(&outer, ih, 32);
    sha256_final(&outer, out);
}

/* ---- helpers ---- */

static void to_hex(const unsigned char *in, size_t n, char *out) {
    static const char digits[] = "0123456789abcdef";
    size_t i;
    for (i = 0; i < n; i++) {
        out[2 * i] = digits[in[i] >> 4];
        out[2 * i + 1] = digits[in[i] & 15];
    }
    out[2 * n] = 0;
}

static int random_bytes(unsigned char *out, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got;
    if (!f) return 0;
    got = fread(out, 1, n, f);
    fclose(f);
    return got == n;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static size_t b64_encode(const unsigned char *in, size_t n, char *out) {
    size_t i, o = 0;
    for (i = 0; i + 2 < n; i += 3) {
        uint32_t v = (uint32_t) in[i] << 16 | (uint32_t) in[i + 1] << 8 | in[i + 2];
        out[o++] = B64[v >> 18];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = B64[(v >> 6) & 63];
        out[o++] = B64[v & 63];
    }
    if (n - i == 1) {
        uint32_t v = (uint32_t) in[i] << 16;
        out[o++] = B64[v >> 18];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = '=';
        out[o++] = '=';
    } else if (n - i == 2) {
        uint32_t v = (uint32_t) in[i] << 16 | (uint32_t) in[i + 1] << 8;
        out[o++] = B64[v >> 18];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = B64[(v >> 6) & 63];
        out[o++] = '=';
    }
    return o;
}

static int b64_value(char c) {
    const char *p;
    if (c == 0) return -1;
    p = strchr(B64, c);
    return p ? (int) (p - B64) : -1;
}

/* Standard base64 with '=' padding; returns the decoded length, or -1 when malformed. */
static long b64_decode(const char *in, size_t n, unsigned char *out) {
    size_t i;
    long o = 0;
    if (n % 4 != 0) return -1;
    for (i = 0; i < n; i += 4) {
        int v[4], k, pads = 0;
        for (k = 0; k < 4; k++) {
            if (in[i + k] == '=' && i + 4 == n && k >= 2) {
                v[k] = 0;
                pads++;
            } else {
                if (pads) return -1;
                v[k] = b64_value(in[i + k]);
                if (v[k] < 0) return -1;
            }
        }
        out[o++] = (unsigned char) (v[0] << 2 | v[1] >> 4);
        if (pads < 2) out[o++] = (unsigned char) ((v[1] & 15) << 4 | v[2] >> 2);
        if (pads < 1) out[o++] = (unsigned char) ((v[2] & 3) << 6 | v[3]);
    }
    return o;
}

static jobjectArray string_array(JNIEnv *env, const char **items, int n) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jobjectArray arr;
    int i;
    if (!cls) return NULL;
    arr = (*env)->NewObjectArray(env, n, cls, NULL);
    if (!arr) return NULL;
    for (i = 0; i < n; i++) {
        jstring s = (*env)->NewStringUTF(env, items[i]);
        if (!s) return NULL;
        (*env)->SetObjectArrayElement(env, arr, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return arr;
}

/* ---- JNI methods of com.dorvomex.player.MediaKit ---- */

JNIEXPORT jobjectArray JNICALL Java_com_dorvomex_player_MediaKit_netcfg(JNIEnv *env, jclass cls) {
    const char *base = getenv("MEDIAKIT_BASE_URL");
    const char *items[2];
    items[0] = (base && *base) ? base : "http://127.0.0.1:18473/api.php";
    items[1] = "OTTO_TV_PRO_V2";
    return string_array(env, items, 2);
}

JNIEXPORT jbyteArray JNICALL Java_com_dorvomex_player_MediaKit_hsPrepare(JNIEnv *env, jclass cls) {
    unsigned char secret[SECRET_LEN];
    char text[(SECRET_LEN + 2) / 3 * 4];
    size_t n;
    jbyteArray out;
    if (!random_bytes(secret, SECRET_LEN)) return NULL;
    pthread_mutex_lock(&lock);
    memcpy(pending_secret, secret, SECRET_LEN);
    pending_set = 1;
    pthread_mutex_unlock(&lock);
    n = b64_encode(secret, SECRET_LEN, text);
    out = (*env)->NewByteArray(env, (jsize) n);
    if (out) (*env)->SetByteArrayRegion(env, out, 0, (jsize) n, (const jbyte *) text);
    return out;
}

JNIEXPORT jboolean JNICALL Java_com_dorvomex_player_MediaKit_hsCommit(JNIEnv *env, jclass cls,
                                                                       jstring sid, jlong exp) {
    const char *s;
    jboolean ok = JNI_FALSE;
    if (!sid) return JNI_FALSE;
    s = (*env)->GetStringUTFChars(env, sid, NULL);
    if (!s) return JNI_FALSE;
    pthread_mutex_lock(&lock);
    if (pending_set && strlen(s) == SID_LEN) {
        memcpy(session_secret, pending_secret, SECRET_LEN);
        memcpy(session_sid, s, SID_LEN + 1);
        session_exp = (long long) exp;
        session_set = 1;
        pending_set = 0;
        ok = JNI_TRUE;
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, sid, s);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_dorvomex_player_MediaKit_hasSession(JNIEnv *env, jclass cls) {
    jboolean ok;
    pthread_mutex_lock(&lock);
    ok = session_set && session_exp > (long long) time(NULL) ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return ok;
}

JNIEXPORT void JNICALL Java_com_dorvomex_player_MediaKit_clearSession(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    session_set = 0;
    pending_set = 0;
    memset(session_secret, 0, SECRET_LEN);
    memset(pending_secret, 0, SECRET_LEN);
    session_sid[0] = 0;
    session_exp = 0;
    pthread_mutex_unlock(&lock);
}

/* Signs with the committed session even past its expiry: the server then answers 401 and the
 * client renews the session. */
JNIEXPORT jobjectArray JNICALL Java_com_dorvomex_player_MediaKit_sign(JNIEnv *env, jclass cls,
                                                                       jstring method, jstring query,
                                                                       jbyteArray body) {
    unsigned char secret[SECRET_LEN], digest[32], nonce_raw[8], mac[32];
    char sid[SID_LEN + 1], time_s[24], nonce[17], body_hex[65], sig[65];
    const char *m, *q, *items[4];
    sha256_ctx bh;
    hmac_ctx hm;
    int have;

    pthread_mutex_lock(&lock);
    have = session_set;
    if (have) {
        memcpy(secret, session_secret, SECRET_LEN);
        memcpy(sid, session_sid, SID_LEN + 1);
    }
    pthread_mutex_unlock(&lock);
    if (!have || !method || !query) return NULL;
    if (!random_bytes(nonce_raw, sizeof nonce_raw)) return NULL;
    to_hex(nonce_raw, sizeof nonce_raw, nonce);
    snprintf(time_s, sizeof time_s, "%lld", (long long) time(NULL));

    sha256_init(&bh);
    if (body) {
        jsize n = (*env)->GetArrayLength(env, body);
        jbyte *b = (*env)->GetByteArrayElements(env, body, NULL);
        if (!b) return NULL;
        sha256_update(&bh, b, (size_t) n);
        (*env)->ReleaseByteArrayElements(env, body, b, JNI_ABORT);
    }
    sha256_final(&bh, digest);
    to_hex(digest, 32, body_hex);

    m = (*env)->GetStringUTFChars(env, method, NULL);
    if (!m) return NULL;
    q = (*env)->GetStringUTFChars(env, query, NULL);
    if (!q) {
        (*env)->ReleaseStringUTFChars(env, method, m);
        return NULL;
    }
    hmac_init(&hm, secret, SECRET_LEN);
    sha256_update(&hm.inner, m, strlen(m));
    sha256_update(&hm.inner, "\n", 1);
    sha256_update(&hm.inner, q, strlen(q));
    sha256_update(&hm.inner, "\n", 1);
    sha256_update(&hm.inner, time_s, strlen(time_s));
    sha256_update(&hm.inner, "\n", 1);
    sha256_update(&hm.inner, nonce, strlen(nonce));
    sha256_update(&hm.inner, "\n", 1);
    sha256_update(&hm.inner, body_hex, 64);
    hmac_final(&hm, mac);
    (*env)->ReleaseStringUTFChars(env, query, q);
    (*env)->ReleaseStringUTFChars(env, method, m);
    to_hex(mac, 32, sig);

    items[0] = sid;
    items[1] = time_s;
    items[2] = nonce;
    items[3] = sig;
    return string_array(env, items, 4);
}

JNIEXPORT jbyteArray JNICALL Java_com_dorvomex_player_MediaKit_decrypt(JNIEnv *env, jclass cls,
                                                                        jstring payload) {
    unsigned char secret[SECRET_LEN], key[32], block[32], *raw;
    const char *p;
    size_t plen;
    long n, i;
    hmac_ctx hm;
    jbyteArray out = NULL;
    int have;

    pthread_mutex_lock(&lock);
    have = session_set;
    if (have) memcpy(secret, session_secret, SECRET_LEN);
    pthread_mutex_unlock(&lock);
    if (!have || !payload) return NULL;

    p = (*env)->GetStringUTFChars(env, payload, NULL);
    if (!p) return NULL;
    plen = strlen(p);
    raw = malloc(plen / 4 * 3 + 3);
    if (!raw) {
        (*env)->ReleaseStringUTFChars(env, payload, p);
        return NULL;
    }
    n = b64_decode(p, plen, raw);
    (*env)->ReleaseStringUTFChars(env, payload, p);
    if (n < 16) {
        free(raw);
        return NULL;
    }

    hmac_init(&hm, secret, SECRET_LEN);
    sha256_update(&hm.inner, "enc", 3);
    hmac_final(&hm, key);
    for (i = 16; i < n; i++) {
        long k = (i - 16) % 32;
        if (k == 0) {
            uint32_t idx = (uint32_t) ((i - 16) / 32);
            unsigned char be[4] = {
                (unsigned char) (idx >> 24), (unsigned char) (idx >> 16),
                (unsigned char) (idx >> 8), (unsigned char) idx
            };
            sha256_ctx ks;
            sha256_init(&ks);
            sha256_update(&ks, key, 32);
            sha256_update(&ks, raw, 16);
            sha256_update(&ks, be, 4);
            sha256_final(&ks, block);
        }
        raw[i] ^= block[k];
    }
    out = (*env)->NewByteArray(env, (jsize) (n - 16));
    if (out) (*env)->SetByteArrayRegion(env, out, 0, (jsize) (n - 16), (const jbyte *) (raw + 16));
    free(raw);
    return out;
}

JNIEXPORT jstring JNICALL Java_com_dorvomex_player_MediaKit_att(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_dorvomex_player_MediaKit_selfState(JNIEnv *env, jclass cls) {
    return 1;
}
