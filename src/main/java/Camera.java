/*
 * Holds the shared login texts and an RSA public exponent, plus a renderable and a uid on each
 * instance.
 */
import java.math.BigInteger;

final class Camera {
	/**
	 * Hex 10001 is 65537, the usual RSA public exponent.
	 */
	static BigInteger rsaExponent = new BigInteger("10001", 16);
	static u code5Third = TextFactory.create((byte) -60, "Login refused by the server");
	static boolean moved;
	ObjectModel renderable;
	static int savedSprite = -1;
	static u secondEntry = TextFactory.create((byte) -60, "the friend server");
	static u secondOption = TextFactory.create((byte) -60, "Please wait...");
	int uid;
}
