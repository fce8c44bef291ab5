import java.math.BigInteger;

final class Credentials {
	static BigInteger account;
}
