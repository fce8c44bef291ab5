import java.math.BigInteger;

final class Credentials {
	// The login block's RSA modulus; the stand-in server holds the private exponent.
	static BigInteger account = new BigInteger("d81555ff668c38d2da6094dc1c992ccc15e9be9f3cae6efd287dead217d5a14e5ba1c0980aed27ed2c8853beb3eb36b0ccf55951a884eea039aec4201a8f085570e2769cf079ff4c3af6fc57dcdfb54e264ddf9ddc1aeb726a939a4ec553304f804aba5dafc63c641aa58a5ccd5c81df3eac85b5780514d227409da029111bd9", 16);
}
