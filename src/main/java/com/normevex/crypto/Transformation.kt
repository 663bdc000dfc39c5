package com.normevex.crypto

/**
 * Cipher transformations matching the block modes and paddings that KeyStoreHelper declares for each key:
 * AES/CBC/PKCS7 for the symmetric key, RSA/ECB/PKCS1 for the legacy key pair.
 */
enum class Transformation(val type: String) {
	SYMMETRIC("AES/CBC/PKCS7Padding"),
	ASYMMETRIC("RSA/ECB/PKCS1Padding")
}
