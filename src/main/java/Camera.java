import java.math.BigInteger;

final class Camera {
	static BigInteger accountKey;
	static int code5Third;
	static boolean moved;
	static int phase;
	ObjectModel renderable;
	static int savedSprite;
	static int scrollY;
	static u secondEntry;
	static u secondOption;
	static int state;
	int uid;
}
