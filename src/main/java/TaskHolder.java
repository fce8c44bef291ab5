final class TaskHolder {
	static BackgroundTask backgroundTask;
	static u scrollSpriteName;
}
