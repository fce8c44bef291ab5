final class Privileges {
	static int level;
	static u styleAltPrefix10;
	static u stylePrefix10;
}
