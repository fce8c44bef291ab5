/**
 * Holds a pending action text, null until assigned.
 */
final class TabInterfaces {
	static u pendingAction;
}
