/*
 * Returns the alias's key from an AndroidKeyStore that is loaded once when the object is created.
 * In symmetric mode, both purposes get the same secret key. Otherwise, DECRYPT gets the private
 * key and ENCRYPT gets the certificate's public key.
 */
package com.normevex.crypto

import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey

object KeysHelper {
	private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
		load(null)
	}

	fun getKeyForPurpose(purpose: Purpose): Key? {
		return when {
			Crypto.isSymmetric() -> keyStore
				.getEntry(Crypto.getAlias(), null)
				.let { it as KeyStore.SecretKeyEntry }
				.secretKey

			else -> when (purpose) {
						Purpose.DECRYPT -> keyStore.getKey(Crypto.getAlias(), null) as PrivateKey
						Purpose.ENCRYPT -> keyStore.getCertificate(Crypto.getAlias()).publicKey
			}
		}
	}

	enum class Purpose {
		DECRYPT,
		ENCRYPT
	}
}
