final class TabInterfaces {
	static int[] ids;
	static u pendingAction;
}
