final class Effects {
	static int code17Third;
}
