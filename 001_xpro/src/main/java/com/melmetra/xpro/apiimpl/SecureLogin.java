package com.melmetra.xpro.apiimpl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password for the two-step secure login. The server's first step returns the
 * parameters: the handle of the login attempt, the name of the digest algorithm and a one-time
 * challenge; the password then travels only as the digest over all three.
 */
public class SecureLogin {
	protected final String[] params;

	public SecureLogin(String[] params) {
		this.params = params;
	}

	public String encodePassword(String password) {
		try {
			// params[1] names the algorithm; with fewer than three params this throws
			// ArrayIndexOutOfBoundsException.
			MessageDigest md = MessageDigest.getInstance(params[1]);
			// Order matters: handle, then challenge, then password, joined into one UTF-8 string.
			byte[] digest = md.digest((params[0] + params[2] + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, so a 32-byte digest gives 64
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException x) {
			throw new IllegalArgumentException("Unknown digest algorithm: " + params[1], x);
		}
	}
}
