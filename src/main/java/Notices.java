final class Notices {
	static u chatLabel;
}
