final class TimeUtil {
	static u styleAltPrefix9;
	static u stylePrefix9;
}
