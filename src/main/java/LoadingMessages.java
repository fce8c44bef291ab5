final class LoadingMessages {
	static u current;
	static u finalProgressText;
	static u fontProgressText;
}
