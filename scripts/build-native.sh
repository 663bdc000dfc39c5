#!/usr/bin/env bash
# Builds the stand-in for the absent native library libpq-pjsip (stubs/native/pq_pjsip.c, on OpenSSL)
# for the machine it runs on, as <target>/native/libpq-pjsip.so, where the tests' java.library.path
# points. Args: project root, target dir, JDK home (for the JNI headers).
set -euo pipefail
root=$1
target=$2
jdk=$3

mkdir -p "$target/native"
gcc -O2 -Wall -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$target/native/libpq-pjsip.so" "$root/stubs/native/pq_pjsip.c" -lcrypto
