package com.normevex.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlin.text.Charsets
import kotlin.text.Regex

class EncryptionHelper private constructor () {
	companion object {
		private var instance : EncryptionHelper? = null

		fun getInstance() : EncryptionHelper {
			return instance ?: EncryptionHelper().also { instance = it }
		}

		private fun selectTransformation() : String {
			return if (Crypto.isSymmetric()) Transformation.SYMMETRIC.type else	Transformation.ASYMMETRIC.type
		}

		/**
		 * Chosen once when the companion is first used, so Crypto.initialize must run before that.
		 * Later legacy-mode changes do not affect it.
		 */
		private val transformation: String = selectTransformation()
	}

	/**
	 * encrypted value already contains initialization vector
	 * so we just parse it and get IV and encrypted value separately
	 *
	 * @param value full value including IV
	 * @return pair - first element is value without IV,
	 * second element is the IV spec; null if the value can't be split
	 */
	private fun parseIvAndData(value: String?): Pair<String, IvParameterSpec>? {
		// Expected format is "<base64 IV>]<base64 data>". Base64 output never contains ']', so
		// exactly two parts are expected; any other count gives null.
		return value?.split(Regex("]"))?.let {
			if (it.size == 2) {
				val initVectorBase64 = it[0]
				val dataBase64 = it[1]
				val initVectorArray = Base64.decode(initVectorBase64, Base64.DEFAULT)

				Pair(dataBase64, IvParameterSpec(initVectorArray))
			} else {
				null
			}
		}
	}

	fun decrypt(base64Data: String?): String? {
		if (base64Data != null) {
			val cipher: Cipher = Cipher.getInstance(transformation)
			// In asymmetric mode the whole string is the ciphertext, with no IV prefix.
			var actualData = base64Data

			if (Crypto.isSymmetric()) {
				// Input that cannot be split returns null instead of throwing; doFinal can still
				// throw on bad data.
				val ivAndDataPair = parseIvAndData(base64Data) ?: return null

				actualData = ivAndDataPair.first
				val iv = ivAndDataPair.second

				cipher.init(
					Cipher.DECRYPT_MODE,
					KeysHelper.getKeyForPurpose(KeysHelper.Purpose.DECRYPT),
					iv
				)
			} else {
				cipher.init(Cipher.DECRYPT_MODE, KeysHelper.getKeyForPurpose(KeysHelper.Purpose.DECRYPT))
			}

			val encryptedBytes = Base64.decode(actualData, Base64.DEFAULT)
			val decryptedBytes = cipher.doFinal(encryptedBytes)

			return String(decryptedBytes, Charsets.UTF_8)
		}

		// Null input always yields null.
		return null
	}
}
