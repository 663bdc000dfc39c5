/*
 * Creates keys inside AndroidKeyStore under Crypto's alias, either as an AES key for CBC with
 * PKCS7 padding or as an RSA pair. For the RSA pair, the spec depends on the API level:
 * KeyGenParameterSpec on API 23 and later, and KeyPairGeneratorSpec with a self-signed certificate
 * before that. The provider stores each key rather than handing it back, and callers fetch it by
 * alias through KeysHelper.
 */
package com.normevex.crypto

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.security.auth.x500.X500Principal

object KeyStoreHelper {

	@TargetApi(Build.VERSION_CODES.M)
	private fun initKeyGenSpec(generator: KeyPairGenerator) {
		// This is reached on API 23 and later only when legacy mode is on. It allows RSA with ECB
		// and PKCS1 padding for both encrypt and decrypt.
		val keyGenParams = KeyGenParameterSpec.Builder(
			Crypto.getAlias(),
			KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
		)
			.setBlockModes(KeyProperties.BLOCK_MODE_ECB)
			.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
			.build()

		generator.initialize(keyGenParams)
	}

	private fun initKeyPairSpec(generator: KeyPairGenerator, context: Context) {
		val start = Calendar.getInstance()
		val end = Calendar.getInstance()
		// The certificate is valid from now until the same calendar date 50 years later.
		end.add(Calendar.YEAR, 50)
		val spec = KeyPairGeneratorSpec.Builder(context)
			.setAlias(Crypto.getAlias())
			.setSubject(X500Principal("CN=${Crypto.getAlias()} CA Certificate"))
			.setSerialNumber(BigInteger.ONE)
			.setStartDate(start.time)
			.setEndDate(end.time)
			.build()
		generator.initialize(spec)
	}


	fun generateKeyPair(context: Context) {
		val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

		when {
			Crypto.isMarshmallowOrLater() -> initKeyGenSpec(generator)
			else -> initKeyPairSpec(generator, context)
		}

		// The returned pair is discarded because the keystore keeps it under the alias.
		generator.generateKeyPair()
	}

	@TargetApi(Build.VERSION_CODES.M)
	fun generateAesKey() {
		val keyGenerator: KeyGenerator = KeyGenerator.getInstance(
			KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
		)

		// CBC needs an IV for each message, and EncryptionHelper reads it back from the text
		// before the ']' separator.
		val builder = KeyGenParameterSpec.Builder(Crypto.getAlias(),
			KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
		)
			.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
			.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

		keyGenerator.init(builder.build())
		keyGenerator.generateKey()
	}

}
