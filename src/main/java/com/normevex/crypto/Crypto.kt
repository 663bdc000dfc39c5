/*
 * Keeps the key alias and legacy flag for the whole process and makes sure an AndroidKeyStore
 * entry exists under that alias. On API 23 and later without legacy mode it creates an AES key;
 * otherwise it creates an RSA pair. isSymmetric reports the same choice, so other code picks a
 * matching cipher and key type.
 */
package com.normevex.crypto

import android.content.Context
import android.os.Build
import android.util.Log
import java.security.KeyStore

class Crypto {
    companion object {
        @JvmStatic
        fun initialize(context: Context, alias: String, legacyMode: Boolean) {
            // Alias and mode must be set before initKeyStore, because generateKey reads both.
            setAlias(alias)
            setLegacyMode(legacyMode)
            initKeyStore(context)
        }

        private fun initKeyStore(context: Context) {
            Log.i(Crypto::class.java.simpleName, "Initializing KeyStore")
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            // An existing entry is kept as it is, so a key is only generated the first time an
            // alias is seen.
            if (!keyStore.containsAlias(getAlias())) {
                generateKey(context)
            }
        }

        private fun generateKey(context: Context) {
            if (isMarshmallowOrLater() && !getLegacyMode()) {
                KeyStoreHelper.generateAesKey()
            } else {
                KeyStoreHelper.generateKeyPair(context)
            }
        }

        fun isSymmetric() = isMarshmallowOrLater() && !getLegacyMode()

        /**
         * Reading this before setAlias throws UninitializedPropertyAccessException.
         */
        private lateinit var alias: String
        fun setAlias(_alias: String) {
            alias = _alias
        }

        fun getAlias() = alias

        private var legacyMode: Boolean = false
        private fun setLegacyMode(_legacyMode: Boolean) {
            legacyMode = _legacyMode
        }

        private fun getLegacyMode() = legacyMode

        private val marshmallowOrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        fun isMarshmallowOrLater() = marshmallowOrLater
    }
}
